@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose
import androidx.compose.animation.core.q1_2
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh

/** Members of j_2 (TransportContextFunctions.kt) that nothing in the tree calls (the q1_2 constructor and a measurement-internal helper), moved out unchanged. */
abstract class j_2UncalledMembers(@JvmField val c: Int) {

    constructor(state: q1_2) : this(7)
    companion object {
        @JvmStatic
        fun a(operation: zzbk, count: Int, list: List<*>?, index: Int): Any? {
            zzh.zza(operation.name, count, list)
            // zza runs before the lookup; a null list then throws NullPointerException.
            return list!![index]
        }
    }
}
