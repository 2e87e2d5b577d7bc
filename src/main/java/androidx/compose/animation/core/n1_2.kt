/*
 * Adapts a one-argument function call into ModemFlow.buildFor, passing the argument as the save
 * response and the captured clis value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

// Shared lambda body: [c] selects which behaviour runs on the two captured values.
class n1_2(
    val c : Int,
    val e : Any?,
    val k : Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) : Any? {
        val first = e
        val second = k
        // The when has only an else branch, so every value of c casts e, k and p1 and calls
        // buildFor; a mismatched type throws ClassCastException.
        return when (c) {
            else -> {
                first as ModemFlow
                second as DiscoveredClis
                p1 as AGSaveResponse

                first.buildFor(p1, second)
            }
        }
    }
}
