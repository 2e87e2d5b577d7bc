/*
 * Each instance captures target and enabled when it is built, and value arrives on each call.
 * Every case casts both to the types it expects, so a mismatched pair fails with
 * ClassCastException. Case 0 produces the Triple that WifiSaveFunction destructures, and case 1
 * returns a request for the caller to chain.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import app.tracking.WifiTrack.WifiConfigTrack
import app.tracking.WifiParams
import androidx.compose.runtime.OutlinedAppHelpers
import app.util.ComponentFactory.track as sendTrack
import app.api.GatewayApi
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetTokens
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import functional.Either
import app.session.LoginManager

/**
 * Callbacks selected by [caseIndex]: 0 collects the radios whose state differs from [enabled],
 * 1 stores the login tokens and loads the profile, any other value tracks the Wi-Fi config result.
 */
class WifiStepFunction(
    private val caseIndex: Int,
    private val target: Any?,
    private val enabled: Boolean
) : (Any?) -> Any? {

    /**
     * caseIndex is fixed at 2, so this constructor always builds the tracking callback with the
     * params as target.
     */
    constructor(wifiOnOff: Boolean, cred: WifiParams) :
            this(2, cred, wifiOnOff)

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // receiver: view model, param: modem state
                val viewModel = target as WifiModemFragmentViewModel
                // Only a ModemState.Success is accepted, and any other state fails the cast.
                val either = value as ModemState.Success
                val res = either.response

                val modemCli = res.cli
                val isCloud = res.isCloud
                // The bands are checked in the order 2.4, 5, 6 GHz. A band missing from the
                // response is skipped, and a radio is added only when its radioEnabled.isTrue()
                // differs from enabled. For example, with enabled true, Main24 reporting false and
                // Main5 reporting true, the list is [Main24].
                val wifiSwitchList = mutableListOf<WiFiChannel.WifiType>()

                res.wiFiChannel.find { it.wifiType == WiFiChannel.WifiType.Main24 }?.also { channel ->
                    if (channel.radioEnabled.isTrue() != enabled) {
                        wifiSwitchList.add(WiFiChannel.WifiType.Main24)
                    }
                }

                res.wiFiChannel.find { it.wifiType == WiFiChannel.WifiType.Main5 }?.also { channel ->
                    if (channel.radioEnabled.isTrue() != enabled) {
                        wifiSwitchList.add(WiFiChannel.WifiType.Main5)
                    }
                }

                res.wiFiChannel.find { it.wifiType == WiFiChannel.WifiType.Main6 }?.also { channel ->
                    if (channel.radioEnabled.isTrue() != enabled) {
                        wifiSwitchList.add(WiFiChannel.WifiType.Main6)
                    }
                }

                // For a modem that is not cloud-managed, the list is reversed when the phone's
                // current frequency maps to 2.4 GHz. For example, [Main24, Main5] becomes [Main5,
                // Main24].
                if (!res.isCloud) {
                    // This assumes the monitor's current value is a NetworkInfo, because any other
                    // value makes the cast throw.
                    val split = (viewModel.wifiStateMonitor.stateFlow.value as WifiStateMonitor.NetworkInfo).frequency
                    if (WifiBand.fromFrequency(split) == WifiBand.GHz24) {
                        wifiSwitchList.reverse()
                    }
                }

                // The order of the Triple is CLI, cloud flag, then radios to switch, which is the
                // order WifiSaveFunction destructures.
                return Triple(modemCli, isCloud, wifiSwitchList)
            }
            1 -> {
                // receiver: login manager, param: tokens
                val modemManager = target as LoginManager
                val tokens = value as GetTokens
                // In this case enabled is stored as the auto-login preference rather than as a
                // Wi-Fi state.
                modemManager.preferences.userAutologin = enabled
                modemManager.tokenStore.saveTokens(tokens.accessToken, tokens.refreshToken, Utils.LoginType.CONSUMER)
                // The tokens are saved first, then the profile request is returned as an ApiGw
                // Either single instead of Unit.
                return (modemManager.apiClient.service as GatewayApi).getProfiloAnagrafica("api/profile/pat/getProfiloAnagrafica").toApiGwEitherSingle()
            }
            else -> {
                // receiver: Wi-Fi params, param: Either<Throwable, WsQuaserResponse>
                val compositeDisposable = target as WifiParams
                val either = value as Either<Throwable, WsQuaserResponse>

                when (either) {
                    is Either.Success -> {
                        // A success sends an OK event built from enabled and the params.
                        val wifiConfigTrack = WifiConfigTrack.wifiOnOff(enabled, Const.Generic.OK, compositeDisposable)
                        sendTrack(wifiConfigTrack)
                    }
                    is Either.Failure -> {
                        val wifiConfigTrack = WifiConfigTrack.wifiOnOff(enabled, Const.Generic.KO, compositeDisposable)
                        val throwable = either.value
                        // The error detail comes from the first check that applies: a non-empty
                        // ApiGw code, then an ApiGw httpCode below Int.MAX_VALUE, then a generic
                        // error marker. For example, an ApiGwException with an empty code and
                        // httpCode 500 takes the HTTP status branch.
                        if (throwable is ApiGwException && throwable.code.isNotEmpty()) {
                            wifiConfigTrack.setErrorInfoWithValue(
                                Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                                Const.ErrorInfo.Error.ERROR_CODE,
                                throwable.code
                            )
                        } else {
                            if (throwable is ApiGwException && throwable.httpCode < Int.MAX_VALUE) {
                                OutlinedAppHelpers.trackHttpStatus(
                                    throwable,
                                    wifiConfigTrack,
                                    Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                                    Const.ErrorInfo.Error.HTTP_STATUS
                                )
                            } else {
                                wifiConfigTrack.setErrorInfo(
                                    Const.ErrorInfo.Service.SET_RES_CONFIG_WIFI,
                                    Const.ErrorInfo.Error.ERROR
                                )
                            }
                        }
                        // The KO event is sent once, after its error info has been attached.
                        sendTrack(wifiConfigTrack)
                    }
                }
                // Unit is returned whatever the outcome.
                return Unit
            }
        }
    }
}
