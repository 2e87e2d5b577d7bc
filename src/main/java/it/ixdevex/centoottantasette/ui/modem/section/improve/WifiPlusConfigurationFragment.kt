/*
 * Hosts the Wi-Fi Plus configuration screen, built in Compose, inside a fragment. The GwRepository
 * is injected when the fragment is constructed. onCreateView returns a ComposeView themed by
 * AppTheme. WifiPlusConfigurationMain gets a WifiPlusConfigurationViewModel built from that
 * repository and the application context. It collects the view model's state, selection, popup and
 * event flows with lifecycle awareness and passes them, together with the model, to
 * WifiPlusConfigurationContent.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import injection.AppInjector

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.AppTheme
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.TitledScreen

import javax.inject.Inject

class WifiPlusConfigurationFragment : BaseFragment(), TitledScreen {
    /**
     * No base view model is used; all screen state lives in the Compose view model obtained below.
     */
    override val viewModel: BaseViewModel? = null
    override val layoutId: Int = R.string.improve_wifi_plus_title

    @Inject
    lateinit var gwRepository: GwRepository

    init {
        // Injection runs at construction, so gwRepository is already set when onCreateView reads
        // it.
        AppInjector.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val repo = gwRepository
                    val ctx = context
                    WifiPlusConfigurationMain(gwRepository = repo, context = ctx)
                }
            }
        }
    }

    @Composable
    fun WifiPlusConfigurationMain(
        gwRepository: GwRepository,
        context: Context
    ) {
        // viewModel() returns the instance already held by the owning ViewModelStore if there is
        // one; otherwise the factory creates it. It is given the application context rather than
        // the view's context.
        val model: WifiPlusConfigurationViewModel = viewModel(
            factory = viewModelFactory {
                initializer { WifiPlusConfigurationViewModel(gwRepository, context.applicationContext) }
            }
        )
        // Each collection runs only while the lifecycle is at least STARTED. Every new value
        // triggers recomposition of the content.
        val configState by model.states.collectAsStateWithLifecycle()
        val selectedParts by model.selectedParts.collectAsStateWithLifecycle()
        val popup by model.popup.collectAsStateWithLifecycle()
        val event by model.events.collectAsStateWithLifecycle()
        WifiPlusConfigurationContent(configState, selectedParts, popup, event, model)
    }
}
