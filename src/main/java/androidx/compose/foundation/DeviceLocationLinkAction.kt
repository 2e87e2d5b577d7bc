package androidx.compose.foundation

import android.content.Context

/**
 * Bodies of several zero-argument lambdas that R8 merged into one class in this package; [kind]
 * selects which one runs on [captured]. The case called: 18, the identification wizard's floor plan card,
 * which opens the devices' location.
 */
class DeviceLocationLinkAction(val captured: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            else -> { // kind 18
                util.IntentUtils.openUri(captured as Context, "myapp://guestwifiwizard/dispositivi/ubicazione")
                (captured as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
                Unit
            }
        }
    }
}
