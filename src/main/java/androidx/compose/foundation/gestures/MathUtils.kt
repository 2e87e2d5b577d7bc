package androidx.compose.foundation.gestures

import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import java.io.Serializable
import logging.Logger

/**
 * Like a0_2, dispatches on c and casts the captured fields for the chosen branch.
 */
class c0_2(
    @JvmField val e: Any?,
    @JvmField val k: Serializable?,
    @JvmField val v: Serializable?,
    @JvmField val H: Any?,
    @JvmField val L: Serializable?,
    @JvmField val c: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (c) {
            else -> {
                val modemFlow = e as ModemFlow
                val queryKey = k as String?
                val queryParam = v as String?
                val queryOption = H as String?
                val queryExtra = L as String?
                val discovered = p1 as ModemDiscovery.Result
                val type = Modem.Type.None
                val result: Any?
                if (discovered.type != type) {
                    val deviceInfo = discovered.deviceInfo
                    result = modemFlow.queryModem(
                        queryKey, discovered, queryParam, queryOption, queryExtra, false, deviceInfo?.localUrl
                    )
                } else {
                    // An unknown type is logged, then queried with a None-typed result and a fresh
                    // DeviceInfo; switchMap replaces the previous inner stream on each emission.
                    Logger.error("unknownTypeModemQuery($queryKey, $discovered, $queryParam)")
                    val unknownTypeQuery = modemFlow.modemService.query(
                        queryKey,
                        ModemDiscovery.Result(type, DeviceInfo(), true),
                        queryParam, null, null, null
                    ).toObservable()
                    val mapper = androidx.compose.foundation.text.selection.x0_2(10, modemFlow, discovered)
                    result = unknownTypeQuery.switchMap(androidx.compose.ui.graphics.colorspace.r_2(mapper, 23))
                }
                return result
            }
        }
    }
}
