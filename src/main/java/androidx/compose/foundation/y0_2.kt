package androidx.compose.foundation

import android.content.Context

/**
 * Bodies of several zero-argument lambdas that R8 merged into one class in this package; [c]
 * selects which one runs on [e]. The case called: 18, the identification wizard's floor plan card,
 * which opens the devices' location.
 */
class y0_2(val e: Any, val c: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (c) {
            else -> { // kind 18
                util.IntentUtils.openUri(e as Context, "myapp://guestwifiwizard/dispositivi/ubicazione")
                (e as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
                Unit
            }
        }
    }
}
