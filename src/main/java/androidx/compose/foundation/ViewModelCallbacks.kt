/*
 * Routes one-argument callbacks from several screens through a single Function1, where the integer
 * kind picks a handler in the companion object and that handler runs on the captured owner and the
 * incoming argument. Ticket-creation and Wake-on-LAN results arrive as Either values. On success
 * they track an event and show a result, and on failure they track an error and show a popup built
 * from the error messages in the config held by ModemStateStore. Other handlers show a loading
 * message, fill coverage-wizard locations and measures before observing modem status, arrange the
 * children of a ChessBoardView, and log out. Each handler casts both captured and the argument to
 * fixed types, so a mismatched pairing of kind and objects fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import app.util.ComponentFactory
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.view.View
import app.dispatch2.ModemStateStore
import app.tracking.LogoutTrack
import app.tracking.ModemTicketTracking
import app.tracking.SosTicketTracking
import app.tracking.TrackInfo
import app.tracking.WakeOnLanTracking
import functional.Either
import app.helpers.findGatewayHost
import util.IntentUtils
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.TicketOpenViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.DeviceLocation
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import ui.settings.SettingsMenuViewModel
import app.ticket.AssistanceItem

// Several one-argument callbacks merged into one class; the case id picks the body run on the captured object.
class ViewModelCallbacks(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Any kind not listed here, not only 16, reaches invoke16, so captured must then be a
     * ChessBoardView and the argument a View. Handlers with block bodies yield Unit through this
     * Any? result, while invoke15 and invoke16 pass their own values back.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {

        8 -> invoke8(captured as TicketOpenViewModel, p0 as Either<*, *>)
        10 -> invoke10(captured as DeviceDetailsViewModel, p0 as Either<*, *>)
        12 -> invoke12(captured as WifiModemFragmentViewModel, p0 as io.reactivex.disposables.Disposable?)
        15 -> invoke15(captured as WizardCoverageViewModel, p0 as ModemState.Success)
        20 -> invoke20(captured as SettingsMenuViewModel, p0 as androidx.navigation.NavHostController)
        else -> invoke16(captured as ChessBoardView, p0 as View) // kind 16
    }

    companion object {


        /**
         * Handles the result of opening a ticket. Success tracks events, bumps the review counter
         * and emits a Show event. Failure tracks a KO event carrying error details and shows a
         * popup.
         */
        fun invoke8(`this$0`: TicketOpenViewModel, body: Either<*, *>) {
            val ticketType = `this$0`.ticketType
            when (body) {
                is Either.Success<*> -> {
                    val response = body.value as it.ixdevex.centoottantasette.model.apigw.response.CreateTicketResponse
                    // The form event is tracked on every success, whatever the ticket type, before
                    // the result event chosen by type.
                    ComponentFactory.trackError(ModemTicketTracking.modemTicketForm)
                    ComponentFactory.trackError(
                        when (ticketType.type) {
                            CreateTicketFragment.Companion.TicketType.Type.SOSPC -> SosTicketTracking.sosOpenTicketResult
                            CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> ModemTicketTracking.modemTicketResult
                            CreateTicketFragment.Companion.TicketType.Type.FAULT -> {
                                // A FAULT ticket with no status, or whose status yields no track
                                // type, falls back to NONE as the third TrackInfo argument.
                                val trackType = ticketType.status?.getTrackType()
                                    ?: Const.AssistenzaTecnica.Any.Subsection1.NONE
                                TrackInfo(
                                    "187:Assistenza Tecnica:Esito Apertura TT Plurimo",
                                    "Assistenza Tecnica", trackType.value, 16, "Plurimo"
                                )
                            }
                        }
                    )

                    val ratingBarInstance = TimModemApplication.getInstance().playStoreReview.reviewManager
                    // Each successful ticket adds 2 to the review manager's counter, so 3 becomes
                    // 5. The failure branch instead calls onFailure on the same playStoreReview.
                    ratingBarInstance.reviewCount = ratingBarInstance.reviewCount + 2

                    // The Show event lists the modem access status item first, then the success
                    // item holding the new ticket id and the open_ticket_complete action.
                    `this$0`.eventSubject.onNext(
                        TicketOpenViewModel.TicketOpenEvent.Show(
                            arrayListOf(
                                AssistanceItem.ModemAccessStatusItem(),
                                AssistanceItem.OpenTicketSuccessItem(
                                    response.idTt,
                                    Action.Generic("open_ticket_complete")
                                )
                            )
                        )
                    )
                }

                is Either.Failure<*> -> {
                    // The failure value is cast to Throwable, so any other type throws
                    // ClassCastException here.
                    val error = body.value as Throwable
                    val service = Const.ErrorInfo.Service.OPEN_TICKET_LINEA
                    val trackInfo = when (ticketType.type) {
                        CreateTicketFragment.Companion.TicketType.Type.SOSPC -> SosTicketTracking.sosOpenTicketKo
                        CreateTicketFragment.Companion.TicketType.Type.TESTVELOX -> ModemTicketTracking.modemTicketKo
                        CreateTicketFragment.Companion.TicketType.Type.FAULT -> {
                            val trackType = ticketType.status?.getTrackType()
                                ?: Const.AssistenzaTecnica.Any.Subsection1.NONE
                            TrackInfo(
                                "187:Assistenza Tecnica:Esito Apertura TT Plurimo KO",
                                "Assistenza Tecnica", trackType.value, 16, "Plurimo"
                            )
                        }
                    }
                    // Error details are chosen in order. An ApiGwException with httpCode equal to
                    // Int.MAX_VALUE records its code as COD. One with a lower httpCode records the
                    // HTTP status when its code is empty, and otherwise records the code as
                    // ERROR_CODE. A throwable that is not an ApiGwException records a plain ERROR.
                    val isApiGwError = error is ApiGwException
                    if (isApiGwError && (error as ApiGwException).httpCode == Int.MAX_VALUE) {
                        trackInfo.setErrorInfoWithValue(service, Const.ErrorInfo.Error.COD, error.code)
                    } else if (isApiGwError) {
                        val apiError = error as ApiGwException
                        if (apiError.httpCode < Int.MAX_VALUE) {
                            if (apiError.code == "") {
                                androidx.compose.runtime.OutlinedAppHelpers.trackHttpStatus(apiError, trackInfo, service, Const.ErrorInfo.Error.HTTP_STATUS)
                            } else {
                                trackInfo.setErrorInfoWithValue(service, Const.ErrorInfo.Error.ERROR_CODE, apiError.code)
                            }
                        } else {
                            trackInfo.setErrorInfo(service, Const.ErrorInfo.Error.ERROR)
                        }
                    } else {
                        trackInfo.setErrorInfo(service, Const.ErrorInfo.Error.ERROR)
                    }
                    // Tracking runs only after the error info is attached, so the sent event
                    // includes it.
                    ComponentFactory.trackError(trackInfo)

                    TimModemApplication.instance.playStoreReview.onFailure()
                    // The cast assumes configState already holds a Config when a failure arrives.
                    val errors = (ModemStateStore.configState.get() as Config).errorMessages
                    `this$0`.showPopup(
                        if (isApiGwError) {
                            // An API error whose code is "5" gets a fixed single popup keyed
                            // verify_ticket_open. Every other error goes through ErrorPopupFactory
                            // with the same error messages.
                            if ((error as ApiGwException).code == "5")
                                Popup.single(errors.get(ErrorMessages.ItemKey.verify_ticket_open))
                            else
                                ErrorPopupFactory.makeErrorPopup(error, errors)
                        } else
                            ErrorPopupFactory.makeErrorPopup(error, errors),
                        false
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }




        /**
         * Handles a Wake-on-LAN result. resetLoading runs first, so the loading state clears on
         * both outcomes before any popup shows. Each outcome tracks a wake-on-LAN event with OK or
         * KO and true.
         */
        fun invoke10(`this$0`: DeviceDetailsViewModel, body: Either<*, *>) {
            `this$0`.resetLoading()

            when (body) {
                is Either.Success<*> -> {
                    ComponentFactory.trackError(WakeOnLanTracking.wakeOnLanEvent(Const.Generic.OK, true))
                    // Success shows a fixed popup built from string resources only, without the
                    // config error messages.
                    `this$0`.showPopup(
                        // Named: two unnamed ints would pick single(messageRes, buttonRes).
                        Popup.single(titleRes = R.string.popup_title_operation_executed, messageRes = R.string.modem_device_wol_success),
                        false
                    )
                }
                is Either.Failure<*> -> {
                    val error = body.value as Throwable
                    ComponentFactory.trackError(WakeOnLanTracking.wakeOnLanEvent(Const.Generic.KO, true))
                    val errorPopup = (ModemStateStore.configState.get() as Config).errorMessages
                    `this$0`.showPopup(ErrorPopupFactory.makeErrorPopup(error, errorPopup), false)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Receives a Disposable it ignores and only shows the repeater discovery loading message,
         * passing false as the second argument.
         */
        fun invoke12(`this$0`: WifiModemFragmentViewModel, disposable: io.reactivex.disposables.Disposable?) {
            `this$0`.showMessageRes(R.string.modem_wifi_repeater_discovery_loading_message, false)
        }



        /**
         * Fills the coverage wizard from a successful modem state, then returns the result of
         * observeStatus for the modem CLI so the caller can chain on it. Entries are appended to
         * whatever deviceLocations already holds.
         */
        fun invoke15(`this$0`: WizardCoverageViewModel, state: ModemState.Success): Any? {
            val (modem) = state
            val deviceLocations = `this$0`.deviceLocations
            val gatewayMode = findGatewayHost(modem)
            // When no gateway host is found, or it has no ubicazione, the modem is placed at
            // "Abitazione".
            val modemLocation = gatewayMode?.ubicazione ?: "Abitazione"
            deviceLocations.add(DeviceLocation("Modem", modemLocation, null))

            // Devices at "Abitazione" are skipped. Each remaining device stores a measure keyed by
            // its ubicazione, with its signal in the first Measure if is24() and in the second
            // otherwise. The other Measure gets 0, and both get 0L. For example, a device that is
            // not is24 with strength 40 gives Measure(0, 0L) and Measure(40, 0L). Devices sharing
            // an ubicazione overwrite one another, so the last one wins.
            val lanDevices = modem.host.lanDevices
                .filter { it.ubicazione != "Abitazione" }
                .map {
                    val signalStrength24 = if (it.is24()) it.signalStrength else 0
                    val signalStrength5 = if (it.is24()) 0 else it.signalStrength
                    `this$0`.measuresByDevice[it.ubicazione] = CoverageMeasure(
                        it.ubicazione,
                        CoverageMeasure.Measure(signalStrength24, 0L),
                        CoverageMeasure.Measure(signalStrength5, 0L)
                    )
                }

            // Repeaters are numbered from 1, so the first passes 1 with "R" to concatWithInt.
            // DirectEth or ClusterEth links also pass "Eth" and mark the location as Ethernet. The
            // repeater's site becomes the location.
            val repeaters = modem.repeaterDevice.mapIndexed { index, it ->
                val isEth = it.linkType == RepeaterDevice.LinkType.DirectEth || it.linkType == RepeaterDevice.LinkType.ClusterEth
                deviceLocations.add(
                    DeviceLocation(
                        androidx.camera.core.impl.ConcatAndInsetsHelpers.concatWithInt(index + 1, "R", if (isEth) "Eth" else ""),
                        it.site,
                        isEth
                    )
                )
            }

            val cli = modem.getCLI()
            return `this$0`.modemRepository.observeStatus(cli)
        }

        /**
         * Removes each non-modem child and returns true for it. The modem child is kept, centered
         * and highlighted, and false is returned for it. The child must be a ModemAndRepeaterView
         * or the cast fails.
         */
        fun invoke16(`this$0`: ChessBoardView, child: View): Boolean {
            val modem = child as ModemAndRepeaterView
            val isModem = modem.isModem
            if (!isModem) {
                `this$0`.removeView(modem)
            } else {
                modem.center()
                modem.setHighlighted(true)
            }
            return !isModem
        }

        /**
         * Logs out from the settings menu and requires the NavHostController's context to be an
         * Activity. The steps run in order: track the logout, cancel the checkup alarm, log out,
         * open the home URI, then finish the activity.
         */
        fun invoke20(`this$0`: SettingsMenuViewModel, navHostController: androidx.navigation.NavHostController) {
            val activity = navHostController.context as Activity

            ComponentFactory.trackError(LogoutTrack.logout)

            // runCatching swallows any failure while cancelling the checkup alarm, so logout and
            // navigation still run.
            runCatching {
                CheckupNotificationProvider.cancelAlert(
                    activity, `this$0`.prefs.checkupNotificationTime,
                    activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                )
            }
            `this$0`.logoutManager.logout()
            IntentUtils.openUri(activity, "myapp://home/main")
            activity.finish()
        }
    }
}
