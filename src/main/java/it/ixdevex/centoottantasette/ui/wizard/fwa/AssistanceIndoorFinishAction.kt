package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import it.ixdevex.centoottantasette.extensions.openDeepLink

internal class AssistanceIndoorFinishAction(
    private val model: WizardFwaViewModel,
) : (Context) -> Unit {

    /**
     * Same deep link as the outdoor action; context must be an Activity.
     */
    override fun invoke(context: Context) {
        context.openDeepLink("myapp://assistenza")
        (context as Activity).finish()
    }
}
