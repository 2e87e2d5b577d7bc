package androidx.compose.foundation.pager

import app.helpers.matchesWifiType
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * Callback on the stored modem response once the gateway applied a change (the R8-merged class of
 * such callbacks; kind 10 is the one the tree constructs: the Wi-Fi encryption [first] was set on
 * the access point of type [second], so the stored channel of that type takes it too).
 */
class n0_2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (AGSaveResponse) -> Any? {
    override fun invoke(response: AGSaveResponse): Any? {
        val encryption = first as WiFiChannel.EncryptionType
        val wifiType = second as WiFiChannel.WifiType
        response.wiFiChannel?.firstOrNull { it.matchesWifiType(wifiType) }?.modalitaDiCifratura = encryption
        return Unit
    }
}
