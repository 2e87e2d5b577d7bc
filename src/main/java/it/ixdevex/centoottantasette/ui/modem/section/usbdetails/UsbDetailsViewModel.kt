package it.ixdevex.centoottantasette.ui.modem.section.usbdetails

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.BehaviorSubject as a_2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.dispatch2.ModemStateStore

/**
 * Builds the screen state for one USB device; info is fixed at construction, and the state is
 * rebuilt whenever the modem list or the connected devices change.
 */
class UsbDetailsViewModel(
    modemRepository: ModemRepository,
    info: AGUsbInfo?
) : BaseViewModel() {

    /**
     * image and deviceTypeText hold resource ids; every text field is non-null, and empty when
     * there is nothing to show.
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

    val uiStateSubject: a_2<UiState> = a_2()
    /**
     * hide() keeps callers from casting back to the subject and pushing states of their own.
     */
    val observedUiState = uiStateSubject.hide().observeOn(AndroidSchedulers.mainThread())

    init {
        /**
         * combineLatest waits for both sources to emit once, then emits on every change of either.
         */
        val pairDisposable = Observables.combineLatest(
            modemRepository.discoveredModems,
            ModemStateStore.ConnectedDevicesProvider.uiSource()
        ).observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { pair -> toUiState(pair, info) }
            .subscribe(::notifyUi)
        this.addDisposable(pairDisposable)
    }

    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    // Picks the screen content by the kind of USB device; a missing info counts as unknown.
    private fun toUiState(pair: Pair<DiscoveredModems, List<AGDevice>>, info: AGUsbInfo?) =
        when (info?.deviceType) {
            AGUsbInfo.DeviceType.Printer -> adaptStandard(pair, info)
            AGUsbInfo.DeviceType.Storage -> adaptTwoWay(pair, info)
            // A null info and an Unknown device type both get the generic layout.
            AGUsbInfo.DeviceType.Unknown, null -> mapDirect(pair, info)
        }

    /**
     * Uses a fixed required access level, and leaves the sharing address always empty. If info or
     * usbService is null, manufacturer, deviceClass and version show the text "null", while
     * description falls back to "".
     */
    private fun mapDirect(pair: Pair<DiscoveredModems, List<AGDevice>>, info: AGUsbInfo?) = UiState(
        accessStatus = pair.accessStatus(
            requiredAccessLevel = LineStatusHeader.RequiredAccessLevel.Age16OrAdminModem
        ),
        image = R.drawable.icon_shield,
        deviceTypeText = R.string.shield_usb_type_e23_miniusb,
        description = info?.usbService?.description() ?: "",
        manufacturer = info?.usbService?.manufacturer().toString(),
        deviceClass = info?.usbService?.deviceClass().toString(),
        version = info?.usbService?.version().toString(),
        sharingAddress = ""
    )

    /**
     * Access here comes from era's sharing setting instead of a fixed level. The share is looked
     * up by deviceName, which reaches sharePeripheral as "null" when missing.
     */
    private fun adaptStandard(pair: Pair<DiscoveredModems, List<AGDevice>>, usbInfo: AGUsbInfo?) =
        UiState(
            accessStatus = pair.accessStatus(
                accessLevel = usbInfo?.era?.shareAllPeripherals()
            ),
            image = R.drawable.icon_usb,
            deviceTypeText = R.string.usb_detail_usb_type_standard,
            description = usbInfo?.usbService?.description() ?: "",
            manufacturer = usbInfo?.usbService?.manufacturer().toString(),
            deviceClass = usbInfo?.usbService?.deviceClass().toString(),
            version = usbInfo?.usbService?.version().toString(),
            sharingAddress = pair.second.sharePeripheral(usbInfo?.era, usbInfo?.usbService?.deviceName().toString())
        )

    /**
     * The share is looked up by linkSpeed, with "" when missing; printers use deviceName instead.
     */
    private fun adaptTwoWay(pair: Pair<DiscoveredModems, List<AGDevice>>, usbInfo: AGUsbInfo?) = UiState(
        accessStatus = pair.accessStatus(
            requiredAccessLevel = LineStatusHeader.RequiredAccessLevel.Age16OrAdminModem
        ),
        image = R.drawable.icon_hard_disk,

        deviceTypeText = R.string.usb_detail_usb_type_two,
        description = usbInfo?.usbService?.description() ?: "",
        manufacturer = usbInfo?.usbService?.manufacturer().toString(),
        deviceClass = usbInfo?.usbService?.deviceClass().toString(),
        version = usbInfo?.usbService?.version().toString(),
        sharingAddress = pair.second.sharePeripheral(usbInfo?.era, usbInfo?.usbService?.linkSpeed() ?: "")
    )

}
