/*
 * Turns the Either result of a modem query into the next value for the stream. A Success hands its
 * AGSaveResponse to flow.onResponseSuccess. A Failure is first wrapped into a ModemState through
 * localQueryError. If that state is a LocalQueryError caused by a DiscoveryException, and its
 * response names a known modem type, the failure is sorted by exception kind and by the section of
 * the failed command, then sent as a tracking event. Either way, the failure then goes to
 * flow.fallbackQuery or is emitted as Observable.just(error).
 */
package discovery

import app.helpers.toModemInfo
import app.tracking.LifecycleTracker
import app.tracking.TrackInfo
import app.tracking.TrackInfo as ErrorEvent
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.data.modem.ModemDiscovery.DiscoveredModem
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service

class ModemErrorMapper(
    val flow: ModemFlow,
    val userState: String,
    val discovered: DiscoveredModem,
    val fallbackValue: String?,
    val fallbackOnError: Boolean,
    val extraA: String,
    val extraB: String,
) : Function1<Any?, Any?> {
    override fun invoke(either: Any?): Any {
        // An input that is not an Either throws ClassCastException here.
        val it = either as functional.Either<*, *>
        return when (it) {
            is functional.Either.Success -> flow.onResponseSuccess(it.value as AGSaveResponse)
            is functional.Either.Failure -> {
                // A null fallbackValue reaches localQueryError as an empty string, but
                // fallbackQuery below still receives the raw, possibly null, value.
                val error = ModemState.localQueryError(userState, discovered, it.value as Throwable, fallbackValue ?: "")
                val localError = error.type

                // Any other error type or cause skips tracking and goes straight to the fallback
                // decision at the end.
                if (localError is ModemState.ErrorType.LocalQueryError
                    && localError.throwable is DiscoveryException
                ) {
                    val keyList = localError.genericResponse.toModemInfo()
                    val mt = Modem.typeFromInfo(localError.genericResponse)

                    // A response whose type resolves to Modem.Type.None is not tracked at all; for
                    // others the same "Mdm:" display string feeds both appId and the event.
                    if (mt != Modem.Type.None) {
                        LifecycleTracker.appId = "Mdm:" + ComponentFactory.toDisplayString(keyList)
                        // Each DiscoveryException subtype keeps its lastCommand and gets its own
                        // Error constant. Only ErrorResponseException passes a value, which is its
                        // errorCode as text. Any other throwable gets an empty command, and that
                        // empty command later yields an empty subTag.
                        val info = when (val throwable = localError.throwable) {
                            is DiscoveryException.TimeoutException ->
                                s6.DiscoveryCommandError(throwable.lastCommand, Service.API_MODEM, Error.TIMEOUT, "")

                            is DiscoveryException.EofException ->
                                s6.DiscoveryCommandError(throwable.lastCommand, Service.API_MODEM, Error.EOF, "")

                            is DiscoveryException.ParsingException ->
                                s6.DiscoveryCommandError(throwable.lastCommand, Service.API_MODEM, Error.PARSING, "")

                            is DiscoveryException.ErrorResponseException -> s6.DiscoveryCommandError(
                                throwable.lastCommand,
                                Service.API_MODEM,
                                Error.ERROR_CODE,
                                throwable.errorCode.toString()
                            )

                            is DiscoveryException.UnknownErrorException ->
                                s6.DiscoveryCommandError(throwable.lastCommand, Service.API_MODEM, Error.ERROR, "")

                            else -> s6.DiscoveryCommandError("", Service.API_MODEM, Error.ERROR, "")
                        }
                        val code = info.command

                        // Section of the discovery the failed command belongs to
                        val subTag = when {
                            // Branches are tried top to bottom with exact list matches, and the
                            // first hit wins. For example, "line_data" is in both the VoIP and FWA
                            // lists, so it gives "VoIP". "MISC" gives "VoIP" while "MISC_DATA"
                            // gives "UPnP".
                            listOf(
                                "DEVICE_INFO_DATA", "FWA_DEVICE_INFO_DATA", "DeviceInfo:1-GetInfo", "GetApSystemInfo", "GetModemSystemInfo",
                                "GetModemStatus", "GetApStatus", "GetLanPortInfo", "Device"
                            ).contains(code) -> "Device"

                            listOf(
                                "host_wifi", "host_ethernet", "FWA_HOST_DATA", "HOST_DATA",
                                "Hosts:1-X_AVM-DE_GetHostListPath", "GetConnectedDeviceList", "Host"
                            ).contains(code) -> "Host"

                            listOf(
                                "WIFI_DATA", "FWA_WIFI_DATA", "access_point", "GetWlanSettings",
                                "WLANConfiguration:1-GetInfo", "WLANConfiguration:2-GetInfo", "WLANConfiguration:3-GetInfo"
                            ).contains(code) -> "WiFi"

                            listOf("VOIP_DATA", "FWA_VOIP_DATA", "line_data", "MISC", "GetSIPServerSettings", "GetSIPAccountSettings", "VoIP").contains(code) -> "VoIP"
                            listOf("AP_DATA", "AssociatedDevices").contains(code) -> "AssociatedDevices"
                            listOf("MESH_DATA", "EasyMesh").contains(code) -> "EasyMesh"
                            listOf("USB_DATA", "X_AVM-DE_Storage:1-GetInfo", "Usb").contains(code) -> "Usb"
                            listOf("UPnP").contains(code) || listOf("MISC_DATA", "GetUpnpSettings").contains(code) -> "UPnP"
                            listOf("Iperf").contains(code) -> "Iperf"
                            listOf("BACKUP_LTE_DATA").contains(code) -> "BackupLTE"
                            listOf("GetConnectionState", "GetConnectionLteInfo", "GetSimStatus", "GetNetworkInfo", "FWA_SIM_DATA", "line_data", "FWA")
                                .contains(code) -> "FWA"

                            // Any command not listed, including the empty one, leaves subTag as
                            // "".
                            listOf("linea").contains(code) -> "LineInfo"
                            else -> ""
                        }

                        val event = ErrorEvent("187:Modem:Discovery LAN errore", "Modem", "Mdm:" + ComponentFactory.toDisplayString(keyList), 16, subTag)
                        // A non-empty code is attached as a value; otherwise only the service and
                        // error are set.
                        if (info.code.isNotEmpty()) {
                            event.setErrorInfoWithValue(info.service, info.error, info.code)
                        } else {
                            event.setErrorInfo(info.service, info.error)
                        }

                        // Tracking runs before the fallback choice, so it happens whether or not a
                        // fallback query follows.
                        ComponentFactory.trackError(event)
                    }
                }

                when {
                    // A RequireModemAuth error is never retried through fallbackQuery, even when
                    // fallbackOnError is true; it is emitted unchanged as a one-item Observable.
                    fallbackOnError && error.type !is ModemState.ErrorType.RequireModemAuth -> flow.fallbackQuery(userState, fallbackValue, extraA, extraB)
                    else -> io.reactivex.Observable.just(error)
                }
            }
        }
    }
}
