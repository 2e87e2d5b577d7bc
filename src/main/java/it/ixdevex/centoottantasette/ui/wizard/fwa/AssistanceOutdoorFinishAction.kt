package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher

internal class AssistanceOutdoorFinishAction(
    private val model: WizardFwaViewModel,
) : (Context) -> Unit {

    /**
     * The context must be an Activity; any other context makes the cast throw.
     */
    override fun invoke(context: Context) {
        AppLauncher.openDeepLink(context, "myapp://assistenza")
        (context as Activity).finish()
    }
}
