package it.ixdevex.centoottantasette.ui.modem.section.usb

import io.reactivex.android.schedulers.AndroidSchedulers
import app.dispatch2.ModemStateStore
import app.modem.AppStrings
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import io.reactivex.rxkotlin.Observables
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * The gwRepository parameter is not kept as a property; modemRepository and appStrings are.
 */
class UsbModemViewModel(private val modemRepository: ModemRepository, private val appStrings: AppStrings, gwRepository: GwRepository) : BaseViewModel() {
    private val uiStateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    /**
     * Holds the latest modem response from the combined stream. It stays null until the first
     * emission.
     */
    private var saveResponse: AGSaveResponse? = null
    val observedUiState = uiStateSubject.hide().observeOn(AndroidSchedulers.mainThread())


    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    init {
        // Emits once both the discovered modems and the modem state have a value, then again
        // whenever either one changes.
        addDisposable(
            Observables.combineLatest(modemRepository.discoveredModems, ModemStateStore.changes())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .doOnNext { (modemResponse, _) -> saveResponse = modemResponse }
                .map { (modemResponse, accessStatus) ->
                    val usbDevices = modemResponse.usbList.orEmpty().mapTo(ArrayList()) { usbInfo ->
                        UsbDevice(R.drawable.ic_usb_disk, usbInfo.usbDeviceDescription, usbInfo.manufacturer, usbInfo)
                    }
                    // A null or empty device list shows the Empty state, never a Full state with
                    // zero devices.
                    if (usbDevices.isEmpty()) {
                        UiState.Empty(accessStatus, emptyText = appStrings.modemUsbNoInfoText)
                    } else {
                        // usbEmptyText is null here, while usbEmptyTitle keeps its default.
                        UiState.Full(
                            accessStatus,
                            diskImage = R.drawable.ic_usb_disk,
                            dlnaImage = R.drawable.ic_usb_dlna,
                            printerImage = R.drawable.ic_usb_printer,
                            usbEmptyText = null,
                            usbHeaderText = appStrings.modemUsbHeaderText,
                            usbDevices = usbDevices
                        )
                    }
                }
                .subscribe(::notifyUi)
        )
    }
    /**
     * Represent the UI state on each change
     */
    sealed class UiState {
        /**
         * emptyTitle defaults to the no-info string resource, and the caller supplies only the
         * body text.
         */
        data class Empty(
            val accessStatus: LineStatusHeader,
            val emptyTitle: Int = R.string.modem_usb_no_info,
            val emptyText: String
        ) : UiState()

        data class Full(
            val accessStatus: LineStatusHeader,
            val diskImage: Int,
            val dlnaImage: Int,
            val printerImage: Int,
            val usbEmptyTitle: Int = R.string.modem_usb_no_usb,
            val usbEmptyText: String?,
            val usbHeaderText: String,
            val usbDevices: ArrayList<UsbDevice>
        ) : UiState()
    }

    /**
     * Keeps the raw AGUsbInfo so a click can hand it to the details screen.
     */
    data class UsbDevice(
        val image: Int,
        val description: String?,
        val manufacturer: String?,
        val usbInfo: AGUsbInfo
    )
}
