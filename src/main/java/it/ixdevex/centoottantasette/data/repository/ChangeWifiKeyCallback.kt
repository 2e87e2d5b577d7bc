package it.ixdevex.centoottantasette.data.repository

import app.helpers.matchesWifiType
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * Once the modem took a new Wi-Fi key, writes it into the stored response: every channel of
 * [wifiType] gets [key], so the screens show it without querying the modem again.
 */
class ChangeWifiKeyCallback(
    private val key: String,
    private val wifiType: WiFiChannel.WifiType
) : (AGSaveResponse) -> Unit {

    override fun invoke(response: AGSaveResponse) {
        response.wiFiChannel.orEmpty()
            .filter { it.matchesWifiType(wifiType) }
            .forEach { it.passDiRete = key }
    }
}
