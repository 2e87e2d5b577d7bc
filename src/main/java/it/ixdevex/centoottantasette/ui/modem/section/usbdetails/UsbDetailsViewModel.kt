/*
 * Builds the display state for one USB device shown on a detail screen, from an AGUsbInfo given
 * once at construction. The init block combines the repository's discoveredModems stream with
 * ModemStateStore.changes(). Each combined Pair is mapped on the computation scheduler into a
 * UiState by toUiState and pushed into uiStateSubject. The device type picks one of three mappers,
 * which set the icon, the type label and the text fields, while the access status comes from the
 * Pair's second element. Views read observedUiState, which replays the latest state on the main
 * thread.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usbdetails

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.changes

class UsbDetailsViewModel(
    modemRepository: ModemRepository,
    info: AGUsbInfo?
) : BaseViewModel() {

    /**
     * Everything the detail screen shows: image and deviceTypeText hold resource ids, and each
     * mapper fills missing text with "".
     */
    data class UiState(
        val accessStatus: LineStatusHeader,
        @DrawableRes
        val image: Int,
        @StringRes
        val deviceTypeText: Int,
        val description: String,
        val manufacturer: String,
        val deviceClass: String,
        val version: String,
        val sharingAddress: String
    )

    /**
     * A BehaviorSubject keeps the latest UiState, so a view that subscribes after an emission
     * still gets the current state at once.
     */
    val uiStateSubject: BehaviorSubject<UiState> = BehaviorSubject.create()
    /**
     * hide() keeps observers from casting back to the subject and calling onNext, and observeOn
     * moves delivery to the main thread because mapping runs on the computation scheduler.
     */
    val observedUiState = uiStateSubject.hide().observeOn(AndroidSchedulers.mainThread())

    init {
        /**
         * combineLatest emits nothing until both sources have emitted once, then a new Pair on
         * each emission from either, so a fresh UiState follows every modem-list or line-state
         * change.
         */
        val pairDisposable = Observables.combineLatest(
            modemRepository.discoveredModems,
            ModemStateStore.changes()
        ).observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { pair -> toUiState(pair, info) }
            .subscribe(::notifyUi)
        /**
         * The returned Disposable is the only handle to end this subscription, so it is handed to
         * the base class rather than dropped.
         */
        this.addDisposable(pairDisposable)
    }

    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    // Picks the screen content by the kind of USB device; a missing info counts as unknown.
    private fun toUiState(pair: Pair<AGSaveResponse, LineStatusHeader>, info: AGUsbInfo?) =
        when (info?.deviceType) {
            AGUsbInfo.DeviceType.Printer -> adaptStandard(pair, info)
            AGUsbInfo.DeviceType.Storage -> adaptTwoWay(pair, info)
            // Example: a null info gives a null deviceType here, so mapDirect runs with the shield
            // icon and every text field set to "".
            AGUsbInfo.DeviceType.Unknown, null -> mapDirect(pair, info)
        }

    /**
     * Leaves the sharing address always empty. If info is null, manufacturer, deviceClass,
     * version and description fall back to "".
     */
    private fun mapDirect(pair: Pair<AGSaveResponse, LineStatusHeader>, info: AGUsbInfo?) = UiState(
        accessStatus = pair.second,
        image = R.drawable.icon_shield,
        deviceTypeText = R.string.shield_usb_type_e23_miniusb,
        description = info?.usbDeviceDescription ?: "",
        manufacturer = info?.manufacturer?.toString().orEmpty(),
        deviceClass = info?.deviceClass?.toString().orEmpty(),
        version = info?.version?.toString().orEmpty(),
        sharingAddress = ""
    )

    /**
     * The share is the device's sharing address, "" when missing.
     */
    private fun adaptStandard(pair: Pair<AGSaveResponse, LineStatusHeader>, usbInfo: AGUsbInfo?) =
        UiState(
            accessStatus = pair.second,
            image = R.drawable.icon_usb,
            deviceTypeText = R.string.usb_detail_usb_type_standard,
            description = usbInfo?.usbDeviceDescription ?: "",
            manufacturer = usbInfo?.manufacturer.orEmpty(),
            deviceClass = usbInfo?.deviceClass.orEmpty(),
            version = usbInfo?.version.orEmpty(),
            sharingAddress = usbInfo?.deviceSharingAddress.orEmpty()
        )

    /**
     * The share is the device's sharing address, "" when missing.
     */
    private fun adaptTwoWay(pair: Pair<AGSaveResponse, LineStatusHeader>, usbInfo: AGUsbInfo?) = UiState(
        accessStatus = pair.second,
        image = R.drawable.icon_hard_disk,

        deviceTypeText = R.string.usb_detail_usb_type_two,
        description = usbInfo?.usbDeviceDescription ?: "",
        manufacturer = usbInfo?.manufacturer.orEmpty(),
        deviceClass = usbInfo?.deviceClass.orEmpty(),
        version = usbInfo?.version.orEmpty(),
        sharingAddress = usbInfo?.deviceSharingAddress.orEmpty()
    )

}
