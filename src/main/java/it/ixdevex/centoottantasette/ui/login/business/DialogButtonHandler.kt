/*
 * Handles dialog button presses for the business login view model, reading preferences through it.
 * The three fingerprint choices store the choice, schedule a checkup notification, open the home
 * deep link and finish the screen. "dismiss" hides the popup, and any other action goes to the
 * login manager's generic handler.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import app.session.LoginManager

internal class DialogButtonHandler(private val receiver: LoginBusinessViewModel) : (Context, String, Any?) -> Unit
    {
    override operator fun invoke(ctx:Context, action:String, view:Any?) {
        val prefs = this.receiver.prefs
        when (action) {
            "fingerprint_never", "fingerprint_yes", "fingerprint_no" -> {
                LoginManager.ButtonActions.handleFingerprintChoice(prefs, action)
                // In all cases we are going to the main screen
                val hostActivity = ctx as Activity
                CheckupNotificationProvider.scheduleCheckup(ctx, prefs.checkupNotificationTime)
                AppLauncher.openDeepLink(hostActivity, "myapp://home/main")
                // Finishing removes the login screen, so back navigation from home does not return
                // to it.
                hostActivity.finish()
            }
            "dismiss" -> this.receiver.hidePopup()
            else ->LoginManager.ButtonActions.handleButtonAction(ctx, action, view)
        }
    }
}
