@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

import io.reactivex.functions.Function as ValueMapper
import app.adapters.TestVeloxResultMapper

/**
 * Shared implementation of several listener interfaces; [kind] selects the cast applied to [target]
 * and the body each callback runs.
 */
class TaggedListener(@JvmField val target: Any?, @JvmField val kind: Int) : ValueMapper<Any?, Any?> {

    override fun apply(o: Any): Any? = when (kind) {
        3 -> (target as TestVeloxResultMapper).invoke(o)
        else -> (target as (Any?) -> Any?).invoke(o)
    }
}
