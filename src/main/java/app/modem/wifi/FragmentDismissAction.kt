/*
 * Serves as a no-argument callback whose behaviour is chosen by kind. With kind 0, it calls T() on
 * the activity's support fragment manager, then runs onDismiss, hides the visible state and
 * returns Unit. Any other kind reuses the three slots as vl.f_2, okhttp3.c_2 and vl.a_2 and
 * returns the result of c0.
 */
package app.modem.wifi

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

class FragmentDismissAction(
    @JvmField val context: Any?,
    @JvmField val kind: Int,
    @JvmField val onDismiss: Any?,
    @JvmField val visibleState: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = context as FragmentActivity
                activity.supportFragmentManager.T()
                (onDismiss as () -> Any?).invoke()
                (visibleState as MutableState<Boolean>).value = false
                return Unit
            }

            else -> {
                val fragment = context as vl.f_2
                val list = onDismiss as okhttp3.c_2
                val activity = visibleState as vl.a_2
                // fragment.b must be non-null at this point; otherwise !! throws
                // NullPointerException.
                val props = fragment.b!!
                val certificates = list.a()
                return props.c0(activity.h.d, certificates)
            }
        }
    }

}
