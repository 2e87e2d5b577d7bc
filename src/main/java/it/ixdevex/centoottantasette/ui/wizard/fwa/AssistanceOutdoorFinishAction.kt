package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import it.ixdevex.centoottantasette.extensions.openDeepLink

internal class AssistanceOutdoorFinishAction(
    private val model: WizardFwaViewModel,
) : (Context) -> Unit {

    /**
     * Same deep link as the indoor action; the cast requires an Activity context.
     */
    override fun invoke(context: Context) {
        context.openDeepLink("myapp://assistenza")
        (context as Activity).finish()
    }
}
