/*
 * Renders the modem's USB sharing screen: the access status, disk, DLNA and printer service
 * indicators, and a list of attached USB devices. onViewCreated injects the repositories. The
 * lazily built view model reads those repositories, so it must not be touched before injection.
 * onResume subscribes setState to the view model's UI state and device taps to a click handler,
 * keeping both subscriptions in pauseDisposables. Popup buttons either open login or start a
 * reactive DLNA toggle that runs through the view model's request, map and result methods.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usb

import app.util.ComponentFactory
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import extensions.loadDrawable
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.goToLogin
import app.helpers.hide
import app.helpers.setEndDrawable
import app.helpers.show
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.maybe.MaybeFlatMapSingle
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.observable.ObservableSingleMaybe
import io.reactivex.internal.operators.single.SingleMap
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.modem.AppStrings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import app.tracking.UsbSharingTracking

class UsbModemFragment : BaseFragment(), CountProvider {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var analytics: AppStrings

    @Inject
    lateinit var gwRepository: GwRepository

    lateinit var listener: FragmentListener

    /**
     * The factory lambda reads the three lateinit fields when the view model is first accessed.
     * Touching viewModel before injectUsbModemFragment has run would throw
     * UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<UsbModemViewModel> {
        viewModelFactory {
            initializer { UsbModemViewModel(modemRepository, analytics, gwRepository) }
        }
    }

    /**
     * Returns a string resource id, the screen title, rather than a numeric count.
     */
    override fun getCount(): Int = R.string.fragment_title_modem_usb

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onPopupButtonClick(
        actionInfo: Any?,
        action: String
    ) {
        super.onPopupButtonClick(actionInfo, action)
        // Login runs only while an activity is attached. Any action other than the two constants
        // does nothing here beyond the superclass handling.
        when (action) {
            ACTION_LOGIN -> activity?.let {
                it.goToLogin()
            }
            else -> {
                val value = viewModel
                if (action == ACTION_TOGGLE_DLNA) {
                    // One mutable flag is passed to both requestDlnaToggle and onDlnaToggled, so
                    // the final callback sees whatever the request step stored in it.
                    val dlnaEnabled = Ref.BooleanRef()
                    val status = value.repository.status
                    val scheduler = AndroidSchedulers.mainThread()
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                    // ObservableSingleMaybe takes the status stream's only item. A second item
                    // makes it fail with IllegalArgumentException. If the stream completes empty,
                    // the flat-map below signals NoSuchElementException instead of toggling. The
                    // following steps run on the main thread.
                    val observed = MaybeObserveOn(ObservableSingleMaybe(status), scheduler)
                    val toggle = MaybeFlatMapSingle(observed) { current ->
                        value.requestDlnaToggle(current, dlnaEnabled)
                    }
                    val result = SingleMap(toggle) { response -> value.mapDlnaResponse(response) }
                    // Success goes to onDlnaToggled. Errors go to Functions.ON_ERROR_MISSING.
                    val observer = ConsumerSingleObserver<Any>(
                        { value.onDlnaToggled(dlnaEnabled, it) },
                        Functions.ON_ERROR_MISSING
                    )
                    result.subscribe(observer)
                    // The observer is registered with the view model rather than with the
                    // fragment's pause disposables, so an in-flight toggle is not tied to onResume
                    // and onPause.
                    value.addDisposable(observer)
                }
            }
        }
    }

    /**
     * newInstance takes no arguments, so the fragment gets all its data from the injected
     * repositories.
     */
    companion object {
        private const val ACTION_LOGIN = "action_login"
        private const val ACTION_TOGGLE_DLNA = "action_toggle_dlna"

        fun newInstance() = UsbModemFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // FragmentListener.
        listener = context as FragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The tracking event fires each time the view is inflated, including re-creation after
        // returning from the back stack.
        ComponentFactory.trackEvent(UsbSharingTracking.usbSharing)
        return inflater.inflate(
            R.layout.fragment_usb_modem,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Each emitted state is rendered by setState, and the subscription is held alongside the
        // click subscription in pauseDisposables.
        val observer = viewModel.observedUiState.subscribe(this::setState, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        pauseDisposables.add(observer)
        // A tapped device opens its details.
        pauseDisposables.add(viewModel.deviceClicks.subscribe { device -> UsbDeviceClickListener(this, device).onClick(requireView()) })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, before onResume first reads viewModel.
        AppComponentDelegate.instance.delegate.injectUsbModemFragment(this)
        TimModemApplication.getInstance().playStoreReview.requestReview(activity)
    }

    private fun setState(state: UsbModemViewModel.UiState) {
        when (state) {
            is UsbModemViewModel.UiState.Loaded -> {
                val modemStatus = requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                modemStatus.updateAccessStatus(state.accessStatus)

                val diskIcon = requireView().findViewById<TextView>(R.id.disk_tv)
                // A drawable id of 0 means the service has no icon. For disk and printer only the
                // label hides, while DLNA hides its whole row.
                if (state.diskRes == 0) {
                    diskIcon.hide()
                } else {
                    diskIcon.setEndDrawable(loadDrawable(state.diskRes))
                    diskIcon.show()
                }

                val dlnaIcon = requireView().findViewById<TextView>(R.id.dlna_tv)
                val dlnaRow = requireView().findViewById<View>(R.id.dlna_row)
                if (state.dlnaRes == 0) {
                    dlnaRow.hide()
                } else {
                    dlnaIcon.setEndDrawable(loadDrawable(state.dlnaRes))
                    dlnaRow.show()
                }

                val printerIcon = requireView().findViewById<TextView>(R.id.printer_tv)
                if (state.printerRes == 0) {
                    printerIcon.hide()
                } else {
                    printerIcon.setEndDrawable(loadDrawable(state.printerRes))
                    printerIcon.show()
                }

                // The listener is set again on every Loaded state and replaces the previous one.
                requireView().findViewById<LinearLayout>(R.id.dlna_row).setOnClickListener {
                    viewModel.onDlnaActionClicked()
                }

                requireView().findViewById<TextView>(R.id.usb_list_title).setText(state.listTitle)

                // Visibility depends only on emptyMessage being null. Title and message texts are
                // set either way.
                requireView().findViewById<View>(R.id.empty_layout)
                    .visibility = if (state.emptyMessage == null) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.empty_title).setText(state.emptyTitle)
                requireView().findViewById<TextView>(R.id.empty_message).setText(state.emptyMessage)

                val container = requireView().findViewById<LinearLayout>(R.id.usb_list_container)
                // Clearing first keeps repeated Loaded states from stacking duplicate device rows.
                container.removeAllViews()
                state.devices.forEach { device ->
                    val row = layoutInflater.inflate(R.layout.item_usb_modem_device, container, false)
                    row.findViewById<ImageView>(R.id.device_image).setImageResource(device.iconRes)
                    // A null name becomes an empty string, and surrounding whitespace is trimmed.
                    row.findViewById<TextView>(R.id.usb_name).text = device.name.orEmpty().trim()
                    row.findViewById<TextView>(R.id.usb_manufacturer).text = device.manufacturerLabel.orEmpty()
                    row.setOnClickListener { viewModel.onDeviceClicked(device) }
                    container.addView(row)
                }

                // The safe cast yields null when the params are not margin params, and the margin
                // change is then skipped. In the Loaded state the top margin is reset to 0,
                // undoing the offset the Error state applies.
                val lp = requireView().findViewById<LinearLayout>(R.id.empty_layout)
                    .layoutParams as? ViewGroup.MarginLayoutParams
                lp?.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin)

                requireView().findViewById<View>(R.id.services_header).show()
                requireView().findViewById<View>(R.id.usb_list_title).show()
            }

            is UsbModemViewModel.UiState.Error -> {
                val modemStatus = requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                modemStatus.updateAccessStatus(state.accessStatus)

                requireView().findViewById<View>(R.id.empty_layout).show()
                requireView().findViewById<TextView>(R.id.empty_title).setText(state.title)
                requireView().findViewById<TextView>(R.id.empty_message).setText(state.message)

                val lp = requireView().findViewById<LinearLayout>(R.id.empty_layout)
                    .layoutParams as? ViewGroup.MarginLayoutParams
                // The top margin is 16 dp converted to pixels. For example, at density 2.0 that is
                // 16 × 2.0 = 32 px, and at 1.5 it is 24 px. toInt truncates fractions.
                lp?.setMargins(lp.leftMargin, (16 * resources.displayMetrics.density).toInt(), lp.rightMargin, lp.bottomMargin)

                requireView().findViewById<View>(R.id.services_header).hide()
                // Every service row and the device list are hidden or cleared so that content from
                // an earlier Loaded state does not stay visible beside the error.
                requireView().findViewById<View>(R.id.disk_tv).hide()
                requireView().findViewById<View>(R.id.dlna_row).hide()
                requireView().findViewById<View>(R.id.printer_tv).hide()
                requireView().findViewById<View>(R.id.usb_list_title).hide()
                requireView().findViewById<LinearLayout>(R.id.usb_list_container).removeAllViews()
            }
        }
    }
}
