@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core






import com.kevinnzou.web.WebViewNavigator







import navigation.RouteDestination




/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l1_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * The else branch requires e to be a String, or the cast throws.
     */
    override fun invoke(): Any? {
        return when (c) {
            19 -> {
                (e as WebViewNavigator).navigateForward()
                Unit
            }
            else -> RouteDestination(e as String)
        }
    }
}
