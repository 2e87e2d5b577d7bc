/*
 * Hosts a Compose screen inside a fragment. The repository is injected when the fragment is
 * constructed, and onCreateView returns a ComposeView whose content creates
 * WifiPlusConfigurationViewModel from that repository and the context. Four flows of the view
 * model are collected as state and passed, together with the view model, to WifiPlusConfigContent.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.modem3.ModemRepository2 as GeneralApiRepository

class WifiImproveFragment : BaseFragment(), CountProvider {

	/**
	 * Injection runs in the constructor, so generalApiRepository is set before onCreateView reads
	 * it. The lateinit field has no initializer, so its later declaration does not undo the
	 * injection.
	 */
	init {
		AppComponentDelegate.instance.delegate.injectImproveOptionsFragment(this)
	}

	override fun getViewModel(): BaseViewModel? = null

	/**
	 * Returns a string resource id for the screen title rather than a numeric count.
	 */
	override fun getCount(): Int = R.string.wifi_improve_wifi_configuration_fragment_title

	@Inject
	lateinit var generalApiRepository: GeneralApiRepository

	@Composable
	fun composeContent(
		generalApiRepository: GeneralApiRepository,
		context: Context?,
	) {
		// The initializer runs only when no WifiPlusConfigurationViewModel exists yet for the
		// owner. On recomposition or view re-creation the stored instance is kept and the new
		// arguments are ignored.
		val viewModel = viewModel<WifiPlusConfigurationViewModel>(
			initializer = {
				WifiPlusConfigurationViewModel(
					generalApiRepository,
					context
				)
			}
		)
		val wifiPlusConfigState			by viewModel.state.collectAsStateWithLifecycle()
		// items uses collectAsState, so unlike the other three flows it keeps collecting while the
		// lifecycle is below STARTED.
		val exceptionHandler			by viewModel.items.collectAsState()
		val wifiPlusConfigEvent	by viewModel.popup.collectAsStateWithLifecycle()
		val saveConfigDialogState	by viewModel.dialog.collectAsStateWithLifecycle()

		WifiPlusConfigContent(
			wifiPlusConfigState,
			exceptionHandler,
			wifiPlusConfigEvent,
			saveConfigDialogState,
			viewModel
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// requireContext throws IllegalStateException if the fragment is not attached; the same
		// context builds the ComposeView and reaches the view model.
		val mContext = requireContext()
		return ComposeView(mContext).apply {
			setContent {
				composeContent(
					generalApiRepository = generalApiRepository,
					context = mContext
				)
			}
		}
	}
}
