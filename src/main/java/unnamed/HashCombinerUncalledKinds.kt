@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
package unnamed

import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.concurrent.ScheduledExecutorService
import android.database.Cursor
import adapters.u_2
import nm.t_2
import java.util.HashMap
import com.google.android.material.textfield.TextInputLayout

// Kinds of HashCombiner that nothing in the tree constructs, moved here unchanged from HashCombiner.kt.
object HashCombinerUncalledKinds {
    fun createKinds(kind: Int, container: com.google.firebase.components.ComponentContainer): Any? {
        return when (kind) {
            // Mode 7 delegates; others cast ExecutorsRegistrar.a's value, throwing if it is not a
            // ScheduledExecutorService.
            7 -> FirebaseSessionsRegistrar.a(container)
            else -> null
        }
    }

    fun applyKinds(kind: Int, t: Any): Any? {
        return when (kind) {
            4 -> {
                // Mode 4 returns null whatever list it receives.
                t as List<*>?
                b0.f0_2.A
                null
            }
            // Mode 9 is true when the cursor has at least one row.
            9 -> (t as Cursor).count > 0
            else -> null
        }
    }
}

/** Interface methods of HashCombiner that nothing in the tree calls (only its Predicate, test, is used), moved out of the class unchanged. */
abstract class HashCombinerUncalledMethods(@JvmField val mode: Int) : androidx.compose.runtime.f_2, ia.k_2.a_2, TextInputLayout.f_2 {
    // No-op.
    override fun cancel() {
    }

}

/** Companion members of HashCombiner (library internals: list slicing, HttpUrl parsing) that nothing in the tree calls, moved out unchanged. */
object HashCombinerUncalledCompanion {

        @JvmStatic
        fun subListFrom(iterator: ListIterator<*>, index: Int, list: List<*>): List<*> {
            // Passes the iterator's next index plus index, e.g. 2 + 3 = 5, as the start.
            return u_2.J0(iterator.nextIndex() + index, list)
        }

        @JvmStatic
        fun parseUrl(url: String): t_2 = t_2(url).C()

        @JvmStatic
        fun putEntry(map: HashMap<Any?, Any?>, key: t_2) {
            map[key] = bq.b_2.q_2()
        }
}
