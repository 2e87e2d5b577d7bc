package app.dispatch

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

/**
 * Shared implementation of several callback interfaces; [kind] selects the cast applied to [target]
 * and the body each callback runs.
 */
class TaggedCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(o: Any?) {
        // A kind other than 1 is treated as a FragmentActivity launch result; a target of any
        // other type throws ClassCastException.
        when (kind) {
            1 -> ((target as MutableState<*>).value as (Any?) -> Any?).invoke(o)
            else -> {
                val activity: Activity = target as FragmentActivity
                val result = o as ActivityResult
                // Only result code 200 closes the activity; every other code leaves it open.
                if (result.resultCode == 200) {
                    activity.finish()
                }
            }
        }
    }
}
