package androidx.compose.foundation.text

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

// App lambdas of two captures, selected by [kind]; only the kinds that callers build are here.
class LanDevicesSync(@JvmField val kind: Int, @JvmField val repository: Any?, @JvmField val response: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        // After the line's home network was read: the modem's LAN devices are synced with it
        // ([repository], [response]), and the chain goes on with the response.
        10 -> (repository as ModemRepository).syncLanDevices(response as AGSaveResponse)
        else -> throw IllegalArgumentException("LanDevicesSync kind $kind")
    }
}
