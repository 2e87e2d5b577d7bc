/*
 * Calls openHome on the context, then finishes it as an Activity.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import it.ixdevex.centoottantasette.extensions.openHome

internal class SupportLinkFinishAction(
    private val model: WizardFwaViewModel,
) : (Context) -> Unit {

    /**
     * The cast throws if the context is not an Activity.
     */
    override fun invoke(context: Context) {
        context.openHome()
        (context as Activity).finish()
    }
}
