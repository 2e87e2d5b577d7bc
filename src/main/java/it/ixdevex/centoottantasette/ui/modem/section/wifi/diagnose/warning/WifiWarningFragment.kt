/*
 * Shows the Wi-Fi warnings for the discovered modem in a list and opens the link of a tapped
 * warning. The init block injects dependencies when the fragment is constructed, which the lazily
 * created view model relies on because its factory reads modemRepository. Once the view exists,
 * the RecyclerView gets the adapter and the fragment subscribes to the view model's states, where
 * each Show state replaces the adapter's items. Taps reach accept through the adapter callback and
 * are turned into an Action, which performAction opens as either an in-app deep link or an
 * external link.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ValueCallback2
import app.di.AppComponentDelegate
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class WifiWarningFragment : BaseFragment(), CountProvider, ValueCallback2<WifiWarningAdapter.WifiWarning> {

    private val titleResId = R.string.wifi_wifi_detail_warning_title

    /**
     * The factory runs on first access and reads modemRepository, so injection in init must have
     * happened before then.
     */
    private val viewModel by viewModels<WifiWarningFragmentViewModel> {
        viewModelFactory { initializer { WifiWarningFragmentViewModel(modemRepository) } }
    }
    /**
     * The adapter gets this fragment as its ValueCallback2, so tapping a warning calls accept.
     */
    private val adapter by lazy { WifiWarningAdapter(this) }

    @Inject
    lateinit var modemRepository: ModemRepository

    init {
        AppComponentDelegate.instance.delegate.injectWifiWarningFragment(this)
    }

    override fun getCount(): Int {
        return titleResId
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * A null action or any other action type does nothing, and so does any action while the
     * fragment has no context.
     */
    fun performAction(action: Action?) {
        when (action) {
            is Action.OpenLink -> context?.let { action.perform(it) }
            is Action.Generic -> context?.let {
                // The cast throws if data is not a String; accept always passes the warning's link
                // here.
                val data = action.data as String
                AppLauncher.openDeepLink(it, data)
            }
            else -> {
            }
        }
    }

    override fun accept(item: WifiWarningAdapter.WifiWarning) {
        when (item) {
            // In-app deep links are opened as paths, anything else as an external link
            is WifiWarningAdapter.WifiWarning.Item -> if (item.link.startsWith("timmodem://")) {
                performAction(Action.Generic("open_path", item.link))
            } else {
                performAction(Action.OpenLink(R.string.app_name, item.link))
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wifi_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analysisRv = view.findViewById<RecyclerView>(R.id.warning_rv)
        analysisRv.layoutManager = LinearLayoutManager(analysisRv.context)
        analysisRv.adapter = adapter

        // Because states is a BehaviorSubject, the latest warnings are delivered as soon as this
        // subscribes, even if they were emitted before the view existed.
        destroyDisposables.add(viewModel.states.subscribe(::showState))
    }

    private fun showState(state: WifiWarningFragmentViewModel.UiState) = when (state) {
        is WifiWarningFragmentViewModel.UiState.Show -> adapter.submitItems(state.warnings)
    }

    companion object {
        fun newInstance() = WifiWarningFragment()
    }
}
