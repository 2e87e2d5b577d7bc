@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core



import com.kevinnzou.web.WebViewNavigator


import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment




/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l0_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * Kind 20 goes back in the web view; any other c runs kind 21's body (the kinds nothing builds
     * are in l0_2UncalledKinds).
     */
    override fun invoke(): Any? {
        return when (c) {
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
