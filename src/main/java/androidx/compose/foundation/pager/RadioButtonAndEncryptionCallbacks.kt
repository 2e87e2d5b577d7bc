package androidx.compose.foundation.pager

import app.helpers.matchesWifiType
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * The R8-merged one-argument callbacks of this name; the tree constructs two kinds. Kind 4
 * (PopupVisibilityContent's) is the button of a popup with radio buttons shown over a screen: the
 * screen's callback [first] gets the context [second], the button's action and its data. The
 * other kind (10) is the callback on the stored modem response once the gateway applied a change:
 * the Wi-Fi encryption [first] was set on the access point of type [second], so the stored channel
 * of that type takes it too.
 */
class RadioButtonAndEncryptionCallbacks(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            4 -> {
                val button = p1 as PopupWithRadioButtons.Button
                (first as Function3<Any?, Any?, Any?, Any?>?)?.invoke(second, button.action, button.data)
            }
            else -> {
                val response = p1 as AGSaveResponse
                val encryption = first as WiFiChannel.EncryptionType
                val wifiType = second as WiFiChannel.WifiType
                response.wiFiChannel?.firstOrNull { it.matchesWifiType(wifiType) }?.modalitaDiCifratura = encryption
            }
        }
        return Unit
    }
}
