/*
 * Replays a saved AGSaveResponse through ModemRepository.applyWifiSwitch, once for each WiFi type
 * in the source list, passing the remote flag. Only mode 1 does work; every mode returns Unit.
 */
package discovery

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

class ModemStateMapper : Function1<Any?, Any?> {
    val mode: Int
    val remote: Boolean
    val source: Any?
    val context: Any?

    constructor(source: Any?, mode: Int, context: Any?, remote: Boolean) {
        this.mode = mode
        this.source = source
        this.context = context
        this.remote = remote
    }

    override fun invoke(p0: Any?): Any? = when (mode) {
        1 -> {
            val modems = source as List<WiFiChannel.WifiType>
            val topology = context as ModemRepository
            val response = p0 as AGSaveResponse
            // Calls run in list order with the same response. An empty list makes no call but
            // still returns Unit.
            modems.forEach { ModemRepository.applyWifiSwitch(response, it, remote) }
            Unit
        }

        // The other modes (the FWA save that the three-argument constructor binds) are in
        // ModemStateMapperUncalledKinds: nothing in the tree constructs them.
        else -> Unit
    }
}
