package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher

internal class ModemLinkFinishAction(
    private val model: WizardFwaViewModel,
) : (Context) -> Unit {

    /**
     * The deep link opens before finish, and the context must be an Activity.
     */
    override fun invoke(context: Context) {
        AppLauncher.openDeepLink(context, "myapp://modem")
        (context as Activity).finish()
    }
}
