@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.os.SystemClock
import androidx.camera.core.impl.j1_2
import androidx.compose.animation.core.h2_2
import androidx.compose.foundation.gestures.c1_2
import androidx.compose.foundation.layout.x1_2
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension

/** Kinds of CallbackAdapter that nothing in the tree constructs, moved out of the class unchanged. */
object CallbackAdapterUncalledKinds {
    fun acceptKinds(caseId: Int, target: Any?, o: Any?): Any? = when (caseId) {
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            4 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            7 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            10 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            13 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            14 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            15 -> {
                (target as h2_2).invoke(o)
            }
            16 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            17 -> {
                (target as x1_2).invoke(o)
            }
            20 -> {
                (target as h2_2).invoke(o)
            }
        else -> null
    }
    fun applyKinds(caseId: Int, target: Any?, o: Any): Any? = when (caseId) {
            6 -> (target as (Any?) -> Any?).invoke(o)
            8 -> (target as (Any?) -> Any?).invoke(o)
            9 -> (target as x1_2).invoke(o)
            18 -> (target as (Any?) -> Any?).invoke(o)
            25 -> (target as x1_2).invoke(o)
            26 -> (target as c1_2).invoke(o)
            27 -> (target as (Any?) -> Any?).invoke(o)
        else -> null
    }
    fun attachCompleterKinds(caseId: Int, target: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (caseId) {
            1 -> {
                val source = target as j1_2
                rb.d_2.r().execute(a0.f_2(2, source, completer))
                // The returned string only labels the future for debugging; the uptime stamp tells
                // apart fetches from the same source, e.g. "src [fetch@48211]".
                return "$source [fetch@${SystemClock.uptimeMillis()}]"
            }
        else -> null
    }
    fun gKinds(caseId: Int, target: Any?, event: com.adobe.marketing.mobile.c_2): Any? = when (caseId) {
            21 -> {
                val dataStoreManager = (target as LifecycleExtension).d.a
                val timestamp = event.f
                val dataStore = dataStoreManager.a
                // The close timestamp is stored at most once every 2000 ms.
                if (dataStore != null && timestamp - dataStoreManager.c >= 2000L) {
                    (dataStore as m7.o_2).c(timestamp, "v2AppCloseTimestampMillis")
                    // The gap is measured from the last stored timestamp, not the last event: with
                    // 1000 stored, an event at 2500 is skipped (1500 ms) and one at 3000 is
                    // stored.
                    dataStoreManager.c = timestamp
                }
            }
        else -> null
    }
}
