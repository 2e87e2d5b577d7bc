/*
 * Shows per-device traffic as a header plus a list of rows built from DevicesTrafficViewModel's
 * Content state. The view starts with a placeholder header and disclaimer and with the tabs
 * hidden; each Content state clears both containers, shows the tabs unless young mode is on and
 * rebuilds the views. Tab choices are pushed to the view model's adapterTypeSubject, which picks
 * traffic or score content. Clicks on rows go through handleAction, which opens the wizard
 * activity or the device detail fragment through the host listener. A failure while rebuilding, or
 * a Close event, shows the GNR popup and pops the back stack.
 */
package it.ixdevex.centoottantasette.ui.modem.section.traffic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.tabs.TabLayout
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UnknownTypeException
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import javax.inject.Inject
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import base.ActionDispatcher as ItemHandler
import app.di.AppComponentDelegate

class DevicesTrafficFragment : BaseFragment(), CountProvider, ItemHandler<Action>,
    TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Position of the tab selected when no tab has been chosen yet.
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * getCount returns this string resource id rather than a count.
     */
    private val titleResId: Int = R.string.wifi_traffic_fragment_title

    @Inject
    lateinit var modemRepository: ModemRepository
    lateinit var fragmentOpener: FragmentListener
    /**
     * The factory runs only when no ViewModel exists yet for this fragment; later calls reuse the
     * stored instance, so modemRepository must be injected before first access.
     */
    private val viewModel: DevicesTrafficViewModel by viewModels {
        viewModelFactory {
            initializer { DevicesTrafficViewModel(modemRepository) }
        }
    }
    /**
     * Kept as a field, so it survives the view being rebuilt while the fragment stays on the back
     * stack, but it is not written to saved state.
     */
    private var selectedTab: Int =
        DEFAULT_TAB_INDEX

    init {
        // Injecting during construction sets modemRepository before any lifecycle callback can
        // reach the lazy viewModel.
        AppComponentDelegate.instance.delegate.injectDevicesTrafficFragment(this)
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as cast throws ClassCastException if the host does not implement FragmentListener.
        fragmentOpener = context as FragmentListener
    }

    override fun handleAction(item: Action) {
        // Only the two type strings below do anything; any other Action or type string is ignored.
        when (item) {
            is Action.Wizard -> {
                when (item.type) {
                    "action_wizard" -> {
                        // Launch Wizard Activity
                        val wizardIntent = Intent(
                            context,
                            WizardActivity::class.java
                        )
                        // The wizard state and this class's name travel as intent extras under
                        // these keys for WizardActivity to read.
                        wizardIntent.putExtra(
                            "wizard_state",
                            item.wizardState
                        )
                        wizardIntent.putExtra(
                            "starting_class",
                            DevicesTrafficFragment::class.java.name
                        )
                        startActivity(wizardIntent)
                    }
                }
            }
            is Action.Generic -> {
                when (item.type) {
                    "action_open_device" -> {
                        // The cast throws if the action data is not a String.
                        val deviceMac = item.data as String

                        // The host listener shows the detail fragment, which receives the device's
                        // MAC address as its argument.
                        fragmentOpener.onFragmentSelected(
                            DeviceDetailModemFragment()
                                .apply {
                                    arguments = Bundle().apply {
                                        putString(
                                            "extra_mac_address",
                                            deviceMac
                                        )
                                    }
                                }
                        )
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header and disclaimer added here are placeholders until the first Content state
        // replaces both containers.
        val rootView = inflater.inflate(
            R.layout.fragment_devices_traffic,
            container,
            false
        )

        // Header
        rootView.findViewById<LinearLayout>(R.id.header_container_layout)
            .addView(
                TrafficListItem.TrafficHeaderItem().createView(requireContext())
            )

        // Disclaimer
        rootView.findViewById<LinearLayout>(R.id.traffic_container_layout)
            .addView(
                TrafficListItem.DisclaimerItem().createView(requireContext())
            )

        // The tabs stay hidden until a Content state reports that young mode is off.
        rootView.findViewById<View>(R.id.tab_devices_traffic).setVisibleIf(false)

        return rootView
    }

    override fun getCount(): Int {
        return titleResId
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions go into pauseDisposables and are created again on each resume, so
        // states arriving while paused are not shown here.
        pauseDisposables.add(
            viewModel.uiState
                .subscribe(::showState)
        )

        pauseDisposables.add(
            viewModel.uiEvents
                .subscribe(::showEvent)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TabLayout>(R.id.tab_devices_traffic)
            .addOnTabSelectedListener(this)
        // Reselects the tab chosen before the view was last rebuilt, or DEFAULT_TAB_INDEX the
        // first time.
        view.findViewById<TabLayout>(R.id.tab_devices_traffic)
            .getTabAt(selectedTab)?.select()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTab = tab.position
        // Position 0 maps to Traffic and 1 maps to Score; any other position throws
        // UnknownTypeException.
        viewModel.adapterTypeSubject.onNext(
            when (tab.position) {
                0 -> DevicesTrafficViewModel.AdapterType.Traffic
                1 -> DevicesTrafficViewModel.AdapterType.Score
                else -> throw UnknownTypeException(selectedTab)
            }
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun showState(
        state: DevicesTrafficViewModel.UiState
    ) {
        when (state) {
            is DevicesTrafficViewModel.UiState.Content -> {

                val items = state.items
                val isYoungMode = state.isYoungMode

                // Any exception while rebuilding, such as requireView failing after the view is
                // gone, ends in the same popup and back-stack pop as a Close event.
                try {

                    requireView().findViewById<View>(R.id.tab_devices_traffic)
                        .setVisibleIf(!isYoungMode)

                    requireView().findViewById<LinearLayout>(R.id.header_container_layout)
                        .removeAllViews()

                    requireView().findViewById<LinearLayout>(R.id.traffic_container_layout)
                        .removeAllViews()

                    // The first item always goes into the header and the rest become rows; with 3
                    // items, one header and two rows are built.
                    items.forEachIndexed { index, item ->
                        if (index == 0) {
                            requireView().findViewById<LinearLayout>(R.id.header_container_layout)
                                .addView(
                                    item.createView(requireContext())
                                )
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.traffic_container_layout)
                                .addView(
                                    item
                                        .createView(requireContext())
                                        .apply {
                                            // Only items that carry an action get a click
                                            // listener.
                                            item.action?.let { action ->
                                                setOnClickListener { handleAction(action) }
                                            }
                                        }
                                )
                        }
                    }

                    // After a rebuild the list scrolls back to the top.
                    requireView().findViewById<NestedScrollView>(R.id.scroll_view)
                        .scrollTo(0, 0)
                } catch (e: Exception) {
                    val popup = Popup.GNR
                    viewModel.showPopup(popup, false)
                    fragmentManager?.popBackStack()
                }
            }
        }
    }

    private fun showEvent(event: DevicesTrafficViewModel.UiEvent) {
        when (event) {
            is DevicesTrafficViewModel.UiEvent.Close -> {
                // Handled the same way as a failure in showState: a GNR popup, then leaving the
                // screen.
                val popup = Popup.GNR
                viewModel.showPopup(popup, false)
                fragmentManager?.popBackStack()
            }
        }
    }
}
