/*
 * Runs one action on the captured object, chosen by kind, casting it to the type that kind needs;
 * a handled kind returns Unit and any other returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core






import com.kevinnzou.web.WebViewNavigator







import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel




/** Zero-argument callbacks, selected by [kind], that act on the captured [e]. */
class NavigationTestLambdas(
    @JvmField val e: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Kind 21 is the FWA wizard's navigation test start; other kinds give null.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 19 moves the web view forward; if e is another type, the cast throws
            // ClassCastException.
            19 -> {
                (e as WebViewNavigator).navigateForward()
                Unit
            }
            21 -> {
                val viewModel = e as WizardFwaViewModel
                StatsManager.setEventStart()
                // The view model gets a new IO-dispatched scope before startTest is called.
                viewModel.coroutineScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
                viewModel.startTest()
                viewModel.setStatus(Const.Generic.EMPTY)
                // The follow-up task runs on the view model's handler 1500 ms later.
                viewModel.handler.postDelayed(androidx.camera.core.impl.FwaDownloadTestTask(viewModel, 6), 1500L)
                Unit
            }
            else -> null
        }
    }
}
