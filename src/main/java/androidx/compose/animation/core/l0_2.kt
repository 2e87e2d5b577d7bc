@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core



import com.kevinnzou.web.WebViewNavigator


import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment


import navigation.NavigationInflater


/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l0_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * Any c outside 0..22 falls through to the else branch, which ignores e and returns a new
     * NavigationInflater.
     */
    override fun invoke(): Any? {
        return when (c) {
            20 -> {
                (e as WebViewNavigator).navigateBack()
                Unit
            }
            21 -> {
                val fragment = e as CoverageTestVsSimulationFragment
                // setResult must come before finish() for the caller to receive result code 200.
                fragment.requireActivity().setResult(200)
                fragment.requireActivity().finish()
                Unit
            }
            else -> NavigationInflater()
        }
    }
}
