package app.dispatch3

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGStandardInfo

/**
 * A step that writes its value into the saved response [target] and hands the response on. Kind 15
 * (the local modem query, CallbackDispatcher's LocalModemRepository kind): the value is the phone's
 * Wi-Fi standard (AGSaveResponse.thisDeviceStandardInfo, which the Wi-Fi test screen matches).
 */
class SaveResponseCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            val response = target as AGSaveResponse
            response.thisDeviceStandardInfo = p1 as AGStandardInfo
            response
        }
    }
}
