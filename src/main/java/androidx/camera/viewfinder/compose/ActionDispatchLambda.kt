/*
 * A no-argument function object that picks its action from the integer code c and casts e to the
 * type that action needs. Code 5 launches a permission request, 12 toggles a boolean state, and 15
 * triggers back navigation on the fragment's activity. Any other code returns e unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.viewfinder.compose

import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import androidx.activity.result.ActivityResultLauncher

class b_2(@JvmField val e: Any?, @JvmField val c: Int) :
    () -> Any? {

    override operator fun invoke(): Any? {
        val target = e
        // If a code matches but e has a different type, the cast throws ClassCastException.
        return when (c) {
            // Both permissions are requested in one launch, so the launcher's callback gets both
            // results together.
            5 -> {
                (target as ActivityResultLauncher<Array<String>>).launch(arrayOf(
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_FINE_LOCATION"
                ))
                Unit
            }
            12 -> {
                val state = target as MutableState<Boolean>
                // Flips the flag: the new value is the negation of the current value.
                state.value = !state.value
                Unit
            }
            15 -> {
                val fragment = target as DeviceDetailModemFragment
                // If the fragment is detached, activity is null and nothing happens, but the
                // result is still Unit.
                fragment.activity?.onBackPressed()
                Unit
            }
            else -> target
        }
    }
}
