package app.lambdas

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGStandardInfo

/**
 * A task on [context] run when its Single is subscribed. Kind 25 (the local modem query's saved
 * response): the Wi-Fi standard of the phone's current link, named as the modem names its hosts'
 * standards (AGHostInfo.OperatingStandard); a link of no known standard gives a null standardType.
 */
class ContextTask(@JvmField val context: Context, @JvmField val kind: Int) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            else -> {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val standard = when (wifiManager.connectionInfo.wifiStandard) {
                    ScanResult.WIFI_STANDARD_11N -> AGHostInfo.OperatingStandard.WIFI_11N
                    ScanResult.WIFI_STANDARD_11AC -> AGHostInfo.OperatingStandard.WIFI_11AC
                    ScanResult.WIFI_STANDARD_11AX -> AGHostInfo.OperatingStandard.WIFI_11AX
                    ScanResult.WIFI_STANDARD_11BE -> AGHostInfo.OperatingStandard.WIFI_11BE
                    else -> null
                }
                emitter.onSuccess(AGStandardInfo(standard?.name))
            }
        }
    }
}
