package androidx.compose.foundation.text

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

// App lambdas of two captures, selected by [c]; only the kinds that callers build are here.
class e0_2(@JvmField val c: Int, @JvmField val e: Any?, @JvmField val f: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (c) {
        // After the line's home network was read: the modem's LAN devices are synced with it
        // (repository [e], response [f]), and the chain goes on with the response.
        10 -> (e as ModemRepository).syncLanDevices(f as AGSaveResponse)
        else -> throw IllegalArgumentException("e0_2 kind $c")
    }
}
