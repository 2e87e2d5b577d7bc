@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core



import android.content.Intent
import com.kevinnzou.web.WebViewNavigator
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity


import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment




/** Zero-argument callbacks, selected by [kind], that act on the captured [e]. */
class ScreenNavigationLambdas(
    @JvmField val e: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Kind 13 opens the settings from the main screen's top bar, kind 20 goes back in the web view;
     * any other kind runs kind 21's body (the kinds nothing builds
     * are in ScreenNavigationLambdasUncalledKinds).
     */
    override fun invoke(): Any? {
        return when (kind) {
            13 -> {
                val activity = e as MainActivity
                val intent = Intent(activity, SettingsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // The result comes back tagged with request code 9898; the handler must match that
                // same code.
                activity.startActivityForResult(intent, 9898)
                Unit
            }
            20 -> {
                (e as WebViewNavigator).navigateBack()
                Unit
            }
            else -> { // kind 21
                val fragment = e as CoverageTestVsSimulationFragment
                // setResult must come before finish() for the caller to receive result code 200.
                fragment.requireActivity().setResult(200)
                fragment.requireActivity().finish()
                Unit
            }
        }
    }
}
