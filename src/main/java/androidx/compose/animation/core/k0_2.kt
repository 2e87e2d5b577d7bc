/*
 * Holds four captured values and a selector c: a c of 0 hands them and the argument to
 * k0_2UncalledKinds.kinds, and any other c reports the argument as an error to
 * ImproveController.onError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core


import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveController


public class k0_2(
    @JvmField val e: Any?,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
    @JvmField val H: Any?,
    @JvmField val c: Int
) : Function1<Any?, Any?> {
    override fun invoke(context: Any?): Any? {
        return when (c) {
            0 -> k0_2UncalledKinds.kinds(c, e, k, v, H, context)
            else -> {
                // Each cast throws ClassCastException if its value has another type.
                val thisRef = e as ImproveController
                val type_val = k as String
                val files = v as List<*>
                val timeNow = H as String
                val error = context as Throwable
                thisRef.onError(type_val, files, timeNow, error)
                Unit
            }
        }

    }
}
