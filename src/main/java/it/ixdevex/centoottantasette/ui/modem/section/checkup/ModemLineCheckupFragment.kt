/*
 * Shows the modem line checkup screen. Dependencies are injected in init, before the view-model
 * factory needs modemDataSource. The view model is built by its own factory from ModemManager and
 * the app's strings. onCreateView binds the layout and observes three LiveData streams: loading
 * toggles the progress dialog, the header sets the icon and the reload button, and the checkup
 * items are rendered and traced. Card actions arrive through accept and launch their target, and
 * the "action_discovery_not_complete" result closes the screen.
 */
package it.ixdevex.centoottantasette.ui.modem.section.checkup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ValueCallback2
import app.databinding.ModemLineCheckupBaseBinding
import app.di.AppComponentDelegate
import app.dispatch3.LambdaDispatcher2
import app.helpers.AppLauncher
import app.modem.AndroidStringProvider
import analytics.Analytics
import app.tracking.ModemCheckupTrack
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.ui.Action

import javax.inject.Inject

class ModemLineCheckupFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    init {
        // This runs in init, so modemDataSource is set before the first access to checkupViewModel
        // reads the factory. Injecting later would make that access throw
        // UninitializedPropertyAccessException.
        AppComponentDelegate.instance.injectModemLineCheckupFragment(this@ModemLineCheckupFragment)
    }
    //data
    @Inject
    lateinit var modemDataSource: ModemManager

    @Inject
    lateinit var tracker: Analytics

    /**
     * Created on the first getViewModel call. The factory calls requireContext, so that first call
     * must come after attach, as it does in onCreateView.
     */
    private val checkupViewModel: ModemLineCheckupViewModel by viewModels { defaultViewModelProviderFactory }

    /** The view model takes the modem data and the app's strings: its own factory builds it. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ModemLineCheckupViewModelFactory(modemDataSource, AndroidStringProvider(requireContext()))

    /**
     * String resource id returned by getCount.
     */
    private val titleResId = R.string.notification_checkup_title

    lateinit var binding: ModemLineCheckupBaseBinding

    /** The screen's progress indicator: the view model's loading dialog, with the given message. */
    private val indeterminateProgress = LoadingIndicator()

    private inner class LoadingIndicator {
        fun showProgressDriven(show: Boolean, messageRes: Int) {
            // Hiding only resets the view model's loading, so the dialog's lifetime follows the
            // view model.
            if (show) getViewModel().showMessageRes(messageRes, false) else hideProgress()
        }

        fun hideProgress() = getViewModel().resetLoading()
    }

    //ViewModel
    override fun getViewModel() : ModemLineCheckupViewModel = checkupViewModel

    override fun getCount(): Int = titleResId

    override fun handleAction(result: Any?, requestKey: String) {
        super.handleAction(result, requestKey)

        if (requestKey == "action_discovery_not_complete") {
            // runCatching drops any exception, for example when the fragment is no longer attached
            // to a fragment manager.
            runCatching {
                parentFragmentManager.popBackStack()
            }
        }
    }

    //UI
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Sent on every view creation, so coming back from the back stack sends it again.
        ComponentFactory.trackError(ModemCheckupTrack.checkup)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_modem_line_checkup,
            container,
            false
        )
        // Required so that LiveData used in the layout's bindings updates the views.
        binding.lifecycleOwner = this
        binding.viewModel = getViewModel()

        getViewModel().loading.observe(viewLifecycleOwner) {
            if (it) {
                indeterminateProgress.showProgressDriven(true, R.string.checkup_loading_message)
            } else {
                indeterminateProgress.hideProgress()
            }
        }

        getViewModel().headerState.observe(viewLifecycleOwner) {
            binding.statusCheckupHeader.icon = it.iconUrl
            binding.linearLayoutReloadCheckup.isVisible = it.isReloadVisible
            // The listener is set only when reload is visible. Hiding the row keeps whatever
            // listener it had before.
            if (it.isReloadVisible) {
                binding.actionReloadCheckup.setOnClickListener(it.reloadClickListener)
            }
        }

        getViewModel().checkupItems.observe(viewLifecycleOwner) {
            // The cards and spacers go into the screen's container.
            LambdaDispatcher2(this, 11).invoke(it.data)
            // trace display events
            it.data
                .filter { validResult -> validResult.status.isValid }
                .forEach { validResult ->
                    tracker.traceDisplayModemLineCheckupEvent(validResult.type.type)
                }
        }

        return binding.root
    }



    override fun accept(item: Action) {
        // Only the four open actions of a Generic action do anything. Their data must be a String,
        // otherwise the action is ignored.
        when (item) {
            is Action.Generic -> {
                when (item.type) {
                    "action_open_info_modem",
                    "action_open_devices",
                    "action_open_linea",
                    "action_open_wifi" -> {
                        (item.data as? String)?.let {
                            AppLauncher.launch(requireContext(), it)
                        }
                    }

                    else -> Unit // nothing to do
                }
            }
            else -> Unit // nothing to do
        }
    }

    companion object {
        /**
         * Takes no arguments; the view model loads everything it shows.
         */
        fun newInstance() = ModemLineCheckupFragment()

        /** Opened from the home grid when the line has no tests; the screen reads the availability itself. */
        fun newInstanceUnavailable() = ModemLineCheckupFragment()
    }
}
