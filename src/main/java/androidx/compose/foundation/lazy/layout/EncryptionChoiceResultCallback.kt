/*
 * Turns a (tag, index) pair from an encryption choice list on the Wi-Fi network detail screen into
 * a modem configuration request. Only the "selected_choice" tag acts. The index picks an
 * EncryptionChoice, an analytics event is tracked, and a SetConfigurationBody with the line's cli
 * and the channel's wifi type is sent by one of two routes. The reply passes through
 * notifyStoredResponse, a mapping callback and a subscribe-time handler, and the subscription goes
 * to the view model's addDisposable.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.layout

import app.util.ComponentFactory
import app.util.ComponentFactory as Analytics
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.api.GatewayService
import app.modem3.ModemApiClient
import app.api.GatewayApi
import callbacks.CallbackWrapper
import app.tracking.WifiTrack.WifiConfigTrack
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.EncryptionChoice
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.utils.Utils
import kotlin.jvm.functions.Function2
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch2.ModemStateStore

/**
 * Two-argument callback whose body is picked by [kind]; [captured] and [extra] are the values it closes over.
 */
class EncryptionChoiceResultCallback(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * All casts are unchecked, so a value of another type throws ClassCastException. Any other tag
     * returns Unit without sending a request. p2 must index into choices: with three choices only
     * 0 to 2 work, and anything else throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            else -> { // kind 1, the only kind left that the tree constructs
                val fragment = captured as WifiNetworkDetailFragment
                val choices = extra as List<EncryptionChoice>
                val tag = p1 as String
                if (tag == "selected_choice") {
                    val which = p2 as Int
                    val vm = fragment.viewModel
                    // The cli comes from the shared ModemStateStore line state at the moment of
                    // selection, so that state must already hold a ModemLine.
                    val cli = (ModemStateStore.lineState.get() as ModemLine).cli
                    val encryption = choices[which].encryptionType
                    val params = vm.params
                    // The event is tracked before the request is built, so it is recorded whether
                    // or not the call succeeds.
                    Analytics.track(
                        WifiConfigTrack.wifiConfig(
                            Const.Modem.WiFi.Any.ConfigType.ENCRYPTION,
                            "Set",
                            params.bandLabel(),
                        )
                    )
                    val modem = vm.modemRepository
                    val wifiType = vm.wifiChannel.wifiType
                    val generalApi = modem.apiRouter
                    // The local gateway is used unless the CBE route is enabled.
                    val single = if (!generalApi.isBusiness2()) {
                        val api = generalApi.gwRepository.api as GatewayApi
                        // The branches pad differently. This one pads cli as is, while the CBE
                        // branch applies padToTwelve to cli.orEmpty(), so a null cli becomes an
                        // empty string only there.
                        val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
                        body.setWifiEncryption(wifiType, encryption, false)
                        api.setConfiguration("api/modemmngr/resource/setConfiguration", body).toItaltelEitherSingle()
                    } else {
                        val api = generalApi.smbRepository.api as GatewayService
                        val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli.orEmpty()), "")
                        body.setWifiEncryption(wifiType, encryption, false)
                        api.quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body).toItaltelEitherSingle()
                    }
                    // The stored-response step gets the same cli plus a callback holding the
                    // chosen encryption and wifi type. applySchedulers follows it, so the later
                    // map and handler run on the schedulers it sets.
                    val observed = (
                        modem.notifyStoredResponse(
                            single,
                            cli,
                            androidx.compose.foundation.pager.RadioButtonAndEncryptionCallbacks(10, encryption, wifiType),
                        )
                    ).applySchedulers()
                    val callback = CallbackWrapper(
                        androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas(vm, 9),
                        14,
                    )
                    val withCallback = io.reactivex.internal.operators.single.SingleMap(observed, callback)
                    val handler = androidx.constraintlayout.compose.RxForwardingCallbacks(
                        androidx.camera.compose.a_2(vm, 16),
                        14,
                    )
                    // subscribe() with no consumers ignores emitted values. The returned
                    // Disposable is passed to addDisposable so the view model holds it.
                    vm.addDisposable(io.reactivex.internal.operators.single.SingleDoOnSubscribe(withCallback, handler).subscribe())
                }
                return Unit
            }
        }
    }
}
