/*
 * Describes the result of reading a modem's status as a sealed hierarchy: a loading step, a
 * success that wraps an AGSaveResponse together with how it was obtained, or an error carrying a
 * typed reason. The companion's factory functions build each state. localQueryError sorts a local
 * failure into a modem-auth, WPS-auth or generic local error. Errors raised after local discovery
 * get a fresh placeholder response built from the discovered device info and stamped as LAN data
 * at the current time. The LocalError and SavedResponseHolder interfaces let callers read the
 * modem type and responses across several error kinds without matching each subtype.
 */
package it.ixdevex.centoottantasette.model.modem

import app.helpers.DataUtils
import app.helpers.DataUtils as DateFormatter
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo

sealed class ModemState {
    /**
     * Step records which stage of the query is running; this code never chooses a step itself.
     */
    data class Loading(val step: Step) : ModemState() {
        enum class Step {
            Generic,
            Local,
            Remote,
            Devices
        }
    }

    /**
     * accessType tells whether the response came from saved data, the local modem or the remote
     * cloud; success() derives it from the response, while savedSuccess() always sets Saved.
     */
    data class Success(
        val response: AGSaveResponse,
        val accessType: AccessType
    ) : ModemState() {
        /** Whether the modem's Wi-Fi is on: a main (not guest) network with its radio on. */
        val wifiEnabled: Boolean
            get() = response.wiFiChannel.orEmpty().any { !it.isGuest && it.radioEnabled.isTrue }

        /** Whether the modem allows a Wi-Fi backup (read by the Wi-Fi screen's backup action). */
        val backup: Boolean
            get() = response.isWifiBackupAllowed

        /** Whether the modem's internet connection is up and its browsing session works (read before each wizard test). */
        val wanUpAndWorking: Boolean
            get() = response.isConnessionInternetUp && response.isSessioneNavigazioneInternetUp
    }

    data class Error(val type: ErrorType) : ModemState()

    sealed class ErrorType {
        object VoiceOnlyLine : ErrorType()
        object UserHasNoLines : ErrorType()
        data class LocalQueryError(
            val throwable: Throwable,
            override val modemType: Modem.Type,
            override val genericResponse: AGSaveResponse
        ) : ErrorType(), LocalError


        data class RemoteQueryError(
            val throwable: Throwable,
            override val savedResponse: AGSaveResponse?
        ) : ErrorType(), SavedResponseHolder

        object UnknownModem : ErrorType()


        data class RequireModemType(
            override val genericResponse: AGSaveResponse
        ) : ErrorType(), LocalError {
            /**
             * Fixed to None, so reading modemType through LocalError on this error never yields a
             * discovered type.
             */
            override val modemType: Modem.Type = Modem.Type.None
        }

        data class AskForRemoteAccess(
            override val genericResponse: AGSaveResponse,
            override val modemType: Modem.Type
        ) : ErrorType(), LocalError


        data class RequireModemAuth(
            override val modemType: Modem.Type,
            override val genericResponse: AGSaveResponse,
            val cli: String?
        ) : ErrorType(), LocalError

        data class RequireWpsAuth(
            override val modemType: Modem.Type,
            override val genericResponse: AGSaveResponse,
            val cli: String,
        ) : ErrorType(), LocalError

        data class InconsistentCli(
            val selectedLine: ModemLine,
            override val savedResponse: AGSaveResponse?
        ) : ErrorType(), SavedResponseHolder

        /**
         * Holds a modemType but does not implement LocalError, so it is not reached through that
         * interface.
         */
        data class RequireIsYourHomeCli(
            val fullNumber: String,
            val modemType: Modem.Type
        ) : ErrorType()

        object RequireLogin : ErrorType()
        object UnknownCli : ErrorType()
    }

    /**
     * Implemented by LocalQueryError, RequireModemType, AskForRemoteAccess, RequireModemAuth and
     * RequireWpsAuth, each of which carries a response built from discovery.
     */
    interface LocalError {
        val modemType: Modem.Type
        val genericResponse: AGSaveResponse
    }

    /**
     * RemoteQueryError and InconsistentCli may hold no saved response (ModemFlow finds none saved for
     * the selected line).
     */
    interface SavedResponseHolder {
        val savedResponse: AGSaveResponse?
    }

    companion object {
        /**
         * Each call builds a new response, so no two errors share one. dev falls back to an empty
         * DeviceInfo when discovery found none, and the Lan timestamp is the current time in
         * seconds.
         */
        private fun genericModemResponse(discovered: ModemDiscovery.DiscoveredModem) =
            AGSaveResponse().apply {
                dev = discovered.deviceInfo ?: DeviceInfo()
                updateDate(AGSaveResponse.ResponseType.Lan, DateFormatter.currentTimeSeconds())
            }

        /**
         * Pairs an empty response with Local access.
         */
        fun genericSuccess() = Success(AGSaveResponse(), AccessType.Local)

        fun userHasNoLines() = Error(ErrorType.UserHasNoLines)
        fun voiceOnlyLine() = Error(ErrorType.VoiceOnlyLine)

        fun localQueryError(
            gatewayIp: String,
            discovered: ModemDiscovery.DiscoveredModem,
            throwable: Throwable,
            cli: String
        ): Error {
            val type = discovered.type
            when {
                // An HTTP 401 or 403 from the modem means it wants credentials. This case is
                // checked first, so it wins over the "-2" rule below.
                throwable is HttpErrorException && (throwable.errorCode == 401 || throwable.errorCode == 403) ->
                    return Error(
                        ErrorType.RequireModemAuth(
                            type,
                            genericModemResponse(discovered),
                            cli
                        )
                    )
                // Only an Exception whose message is exactly "-2", on one of these three
                // Technicolor types, leads to WPS auth. The gateway IP is what gets stored in the
                // error's cli field. For example, "-2" on any other modem type falls through to
                // LocalQueryError.
                throwable is Exception && throwable.message == "-2" && type in listOf(
                    Modem.Type.AGEVOTechnicolor,
                    Modem.Type.AGHPTechnicolor,
                    Modem.Type.AGMY2020Technicolor
                ) -> return Error(
                    ErrorType.RequireWpsAuth(
                        type,
                        genericModemResponse(discovered),
                        gatewayIp
                    )
                )

                else ->
                    return Error(
                        ErrorType.LocalQueryError(
                            throwable,
                            type,
                            genericModemResponse(discovered)
                        )
                    )
            }
        }

        /**
         * response may be null; it is passed into the error unchanged.
         */
        fun remoteQueryError(throwable: Throwable, response: AGSaveResponse?) =
            Error(ErrorType.RemoteQueryError(throwable, response))

        //Saved, Local or Remote cli is different
        fun inconsistentCli(selectedLine: ModemLine, savedResponse: AGSaveResponse?) =
            Error(ErrorType.InconsistentCli(selectedLine, savedResponse))

        fun requireLogin() = Error(ErrorType.RequireLogin)

        fun unknownCli() = Error(ErrorType.UnknownCli)

        fun unknownModem() = Error(ErrorType.UnknownModem)

        fun requireModemType(discovered: ModemDiscovery.DiscoveredModem) =
            Error(
                ErrorType.RequireModemType(
                    genericModemResponse(discovered)
                )
            )

        fun askForRemoteAccess(discovered: ModemDiscovery.DiscoveredModem) =
            Error(
                ErrorType.AskForRemoteAccess(
                    genericModemResponse(discovered),
                    discovered.type
                )
            )

        /**
         * The line string becomes fullNumber, and the error is paired with the given modem type.
         */
        fun isMyModem(line: String, type: Modem.Type) =
            Error(ErrorType.RequireIsYourHomeCli(line, type))

        fun savedSuccess(agSaveResponse: AGSaveResponse) = Success(agSaveResponse, AccessType.Saved)

        fun success(agSaveResponse: AGSaveResponse): Success {
            // A response for which isCloud() is true is labelled Remote; every other response is
            // labelled Local.
            val type = if (agSaveResponse.isCloud()) AccessType.Remote else AccessType.Local
            return Success(agSaveResponse, type)
        }
    }
}
