package com.google.firebase.sessions

import android.content.Context

/**
 * Bodies of several zero-argument lambdas that R8 merged into one class in this package; [kind]
 * selects which one runs on [context]. The case called: 1, the identification wizard's unknown devices
 * row, which opens the unknown devices list.
 */
class UnknownDevicesRowAction(val context: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            else -> { // kind 1
                util.IntentUtils.openUri(context as Context, "myapp://guestwifiwizard/dispositivi_sconosciuti")
                (context as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
                Unit
            }
        }
    }
}
