package com.google.firebase.sessions

import android.content.Context

/**
 * Bodies of several zero-argument lambdas that R8 merged into one class in this package; [c]
 * selects which one runs on [e]. The case called: 1, the identification wizard's unknown devices
 * row, which opens the unknown devices list.
 */
class m_2(val e: Any, val c: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (c) {
            else -> { // kind 1
                util.IntentUtils.openUri(e as Context, "myapp://guestwifiwizard/dispositivi_sconosciuti")
                (e as? android.app.Activity)?.finish() // the wizard closes after a deep link, as the others do
                Unit
            }
        }
    }
}
