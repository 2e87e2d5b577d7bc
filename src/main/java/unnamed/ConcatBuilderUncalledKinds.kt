@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")
package unnamed

import java.util.ArrayList
import com.google.android.gms.internal.mlkit_common.zzay

// Kinds of ConcatBuilder that nothing in the tree constructs, moved here unchanged from ConcatBuilder.kt.
object ConcatBuilderUncalledKinds {
    fun kinds(kind: Int, t: Any): Any? {
        return when (kind) {
            // Mode 5 passes the input through unchanged.
            5 -> t
            // Mode 11 turns any Throwable into a new empty list.
            11 -> {
                t as Throwable
                ArrayList<Any?>()
            }
            else -> null
        }
    }
}

/** Companion member of ConcatBuilder (an ML Kit internal builder step) that nothing in the tree calls, moved out unchanged. */
object ConcatBuilderUncalledCompanion {

        @JvmStatic
        fun buildResult(value: Int, builder: wc.b_2.a_2): wc.b_2 {
            val data = zzay()
            data.zza(value)
            builder.b(data.zzb())
            return builder.a()
        }
}
