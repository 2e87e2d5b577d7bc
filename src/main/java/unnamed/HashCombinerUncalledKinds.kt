@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
package unnamed

import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.concurrent.ScheduledExecutorService
import android.database.Cursor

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
