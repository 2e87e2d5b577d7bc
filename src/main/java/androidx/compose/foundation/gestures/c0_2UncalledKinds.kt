package androidx.compose.foundation.gestures

import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import java.io.Serializable
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * Kinds of c0_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object c0_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val logic = e as b0_2
                @Suppress("UNCHECKED_CAST")
                val accumulatedScrollDelta = k as Ref.ObjectRef<b0_2.a_2>
                val previousFrameOffset = v as Ref.FloatRef
                val scrollingLogic = H as x0_2
                val hasImmediatelyApplyableDeltas = L as Ref.BooleanRef
                val floatValue = p1 as Float
                // Applies the deltas waiting in the channel to the accumulated delta.
                val lastImmediateDelta = b0_2.e(logic.e)
                if (lastImmediateDelta != null) {
                    logic.f(lastImmediateDelta)
                    val merged = accumulatedScrollDelta.element.a(lastImmediateDelta)
                    accumulatedScrollDelta.element = merged
                    // previousFrameOffset is overwritten with the merged offset, not added to.
                    previousFrameOffset.element = scrollingLogic.i(scrollingLogic.e(merged.a))
                    // The flag depends on how the merged offset compares with the frame value p1.
                    hasImmediatelyApplyableDeltas.element = !z_2.a(previousFrameOffset.element - floatValue)
                }
                // Returns true whenever any delta was drained, even if the flag above ended up
                // false.
                return lastImmediateDelta != null
            }
        else -> null
    }
}

/**
 * The body of the c0_2 that gestures/MathUtils.kt declares (its else kind: the modem query by
 * discovered type), moved here unchanged; nothing in the tree constructs that class.
 */
class MathUtilsC0Body(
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
                    val mapper = androidx.compose.foundation.text.selection.PopupButtonCallback(10, modemFlow, discovered)
                    result = unknownTypeQuery.switchMap(androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter(mapper, 23))
                }
                return result
            }
        }
    }
}
