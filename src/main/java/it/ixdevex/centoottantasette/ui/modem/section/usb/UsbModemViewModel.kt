/*
 * Turns the modem's discovered state and the line-access state into USB screen states, and drives
 * the DLNA on/off switch. The init pipeline combines both streams and stores the latest modem
 * response in savedResponse. It then pushes an Error or Loaded state into a subject that the
 * screen observes on the main thread. For DLNA, onDlnaActionClicked shows a confirm popup worded
 * from savedResponse whose button carries ACTION_TOGGLE_DLNA. requestDlnaToggle sends the switch,
 * and mapDlnaResponse and onDlnaToggled turn its result into a boolean and an error popup.
 */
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
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.Ref.BooleanRef
import functional.Either
import it.ixdevex.centoottantasette.model.ui.Popup
import app.tracking.TrackInfo
import androidx.compose.foundation.StringConcat
import app.api.GatewayApi
import app.api.GatewayService
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.util.TriState
import app.modem3.ModemApiClient
import app.modem3.WifiSaveResultHandler
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.ui.modem.section.changes

class UsbModemViewModel(val modemRepository: ModemRepository, private val appStrings: AppStrings, gwRepository: GwRepository) : BaseViewModel() {
    private val uiStateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    /**
     * The last modem response seen by the pipeline; it is null until the first emission, and both
     * DLNA methods read it to learn the current server state.
     */
    var savedResponse: AGSaveResponse? = null
    /**
     * hide() keeps callers from pushing states into the subject; the subject keeps the latest
     * state, so a late subscriber gets it at once.
     */
    val observedUiState = uiStateSubject.hide().observeOn(AndroidSchedulers.mainThread())


    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    init {
        // combineLatest emits only once both sources have emitted, then again whenever either
        // changes; mapping runs on the computation scheduler, and savedResponse is updated before
        // each mapping.
        addDisposable(
            Observables.combineLatest(modemRepository.discoveredModems, ModemStateStore.changes())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .doOnNext { (modemResponse, _) -> savedResponse = modemResponse }
                .map { (modemResponse, accessStatus) ->
                    val usbDevices = modemResponse.usbList.orEmpty().mapTo(ArrayList()) { usbInfo ->
                        UsbDevice(R.drawable.ic_usb_disk, usbInfo.usbDeviceDescription, usbInfo.manufacturer, usbInfo)
                    }
                    // No devices gives the Error state with the no-info text, so Loaded always
                    // holds at least one device and its emptyMessage stays null.
                    if (usbDevices.isEmpty()) {
                        UiState.Error(accessStatus, message = appStrings.modemUsbNoInfoText)
                    } else {
                        UiState.Loaded(
                            accessStatus,
                            diskRes = R.drawable.ic_usb_disk,
                            dlnaRes = R.drawable.ic_usb_dlna,
                            printerRes = R.drawable.ic_usb_printer,
                            emptyMessage = null,
                            listTitle = appStrings.modemUsbHeaderText,
                            devices = usbDevices
                        )
                    }
                }
                .subscribe(::notifyUi)
        )
    }

    /**
     * Asks the modem to switch its DLNA server to the opposite of the saved state; [upnpMediaServer]
     * gets the requested value. Emits the save result once the stored response carries it.
     */
    fun requestDlnaToggle(current: Any?, upnpMediaServer: BooleanRef): Single<Any?> {
				val viewModel = this
				// Precondition: current must be a ModemState.Success, or the cast throws; its
				// first component is the modem response that supplies the CLI.
				val (response) = current as ModemState.Success
				// Requests the opposite of the saved state. TRUE gives false, while any other
				// value, or no saved response yet, gives true. The result goes into the caller's
				// ref as well as the request.
				upnpMediaServer.element = viewModel.savedResponse?.upnpMediaServerState != TriState.TRUE
				
				val trackingLabel = if (upnpMediaServer.element) Const.Generic.ON else Const.Generic.OFF
				val leadingLabel = Const.Generic.EMPTY
				val descriptionText = "187:Modem:DLNA ${trackingLabel.value}${
					if (!leadingLabel.isEmpty()) androidx.compose.foundation.StringConcat.concat(" ", leadingLabel.value)
					else leadingLabel
				}"

				ComponentFactory.trackError(TrackInfo(descriptionText, "Modem", "USB", 16, "DLNA"))
				
				val repository = viewModel.modemRepository
				val cli = response.getCLI()
				val enabled = upnpMediaServer.element
				val apiRouter = repository.apiRouter
				// Both routes send the same DLNA switch body. The non-business route posts through
				// the gateway API with the CLI padded by padWithLeadingZeros. The business route
				// posts through the SMB repository's service with the CLI padded by padToTwelve.
				val single = if (!apiRouter.isBusiness2()) {
					val gatewayApi = apiRouter.gwRepository.api as GatewayApi
					val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
					body.switchUpnpDlnaOnOff("DLNA", enabled)
					gatewayApi.setConfiguration("api/modemmngr/resource/setConfiguration", body)
						.toItaltelEitherSingle()
				} else {
					val gatewayService = apiRouter.smbRepository.api as GatewayService
					val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")
					body.switchUpnpDlnaOnOff("DLNA", enabled)
					gatewayService.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
						.toItaltelEitherSingle()
				}
				// The request goes to the repository with the CLI and a result handler built from
				// the requested value.
				return repository.withResponseCallback(single, cli,
					WifiSaveResultHandler(enabled, 0))
    }

    /** The modem repository, under the name the USB screen reads its status from. */
    val repository: ModemRepository get() = modemRepository

    /** Opens of the details of a device, for the screen to show. */
    val deviceClicks: PublishSubject<UsbDevice> = PublishSubject.create()

    /**
     * With a PublishSubject, a click made while nothing is subscribed is lost.
     */
    fun onDeviceClicked(device: UsbDevice) = deviceClicks.onNext(device)

    /** Asks to confirm the DLNA switch; the confirm button carries the screen's toggle action. */
    fun onDlnaActionClicked() {
        // The wording matches the direction requestDlnaToggle will take: the off message when the
        // server is saved as on, otherwise the on message, including before any response arrives.
        val message = if (savedResponse?.upnpMediaServerState == TriState.TRUE) R.string.modem_usb_dlna_off_msg
        else R.string.modem_usb_dlna_on_msg
        showPopup(
            Popup.multiple(
                R.string.popup_title_warning, message,
                Popup.Button(R.string.popup_ok, ACTION_TOGGLE_DLNA),
                Popup.Button(R.string.popup_close)
            )
        )
    }

    /** True when the switch was saved. */
    fun mapDlnaResponse(response: Any?): Boolean = response is Either.Success<*>

    /** Reports a switch to [dlnaEnabled]'s value that the modem did not save. */
    fun onDlnaToggled(dlnaEnabled: BooleanRef, saved: Any?) {
        // A saved switch shows in the next state (the stored response carries it); a failure says so.
        if (saved != true) showPopup(Popup.singleError(R.string.generic_error))
    }

    /**
     * Represent the UI state on each change
     */
    sealed class UiState {
        data class Error(
            val accessStatus: LineStatusHeader,
            val title: Int = R.string.modem_usb_no_info,
            val message: String
        ) : UiState()

        data class Loaded(
            val accessStatus: LineStatusHeader,
            val diskRes: Int,
            val dlnaRes: Int,
            val printerRes: Int,
            val emptyTitle: Int = R.string.modem_usb_no_usb,
            val emptyMessage: String?,
            val listTitle: String,
            val devices: ArrayList<UsbDevice>
        ) : UiState()
    }

    /**
     * One list row; usbInfo is the full record passed on to the details screen.
     */
    data class UsbDevice(
        val iconRes: Int,
        val name: String?,
        val manufacturerLabel: String?,
        val usbInfo: AGUsbInfo
    )

    companion object {
        /** The popup action that the USB screen answers with the DLNA switch. */
        const val ACTION_TOGGLE_DLNA = "action_toggle_dlna"
    }
}

/** The body of the USB screen's no-info state. */
val AppStrings.modemUsbNoInfoText: String get() = getString(R.string.modem_usb_no_info_text)

/** The title of the USB screen's device list. */
val AppStrings.modemUsbHeaderText: String get() = getString(R.string.modem_usb_header_text)
