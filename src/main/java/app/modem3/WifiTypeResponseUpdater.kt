/*
 * Applies one Wi-Fi switch change to a saved response. The argument must be an AGSaveResponse,
 * which ModemRepository.applyWifiSwitch updates for wifiType and enabled. RetryOnUnknownHost
 * passes this to updateModemState when the modem cannot be reached.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

class WifiTypeResponseUpdater(
    private val repository: ModemRepository,
    private val wifiType: WiFiChannel.WifiType,
    private val enabled: Boolean,
) : kotlin.Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        ModemRepository.applyWifiSwitch(
            it as AGSaveResponse,
            wifiType,
            enabled,
        )
        return kotlin.Unit
    }
}
