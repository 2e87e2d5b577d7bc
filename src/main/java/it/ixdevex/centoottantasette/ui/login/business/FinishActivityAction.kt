/*
 * Click handler that finishes the hosting screen; the Context it holds must be an Activity,
 * otherwise the cast throws ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.app.Activity
import android.content.Context

internal class FinishActivityAction(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        (context as Activity).finish()
    }
}
