/*
 * Dialog-button callback bound to a LoginConsumerViewModel. Each of the three fingerprint answers
 * is saved, a check-up alert is scheduled and the app leaves for home. Any other action goes to
 * ButtonActions, and then the popup and loading are cleared.
 */
package it.ixdevex.centoottantasette.ui.login.consumer

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.utils.AlertScheduler
import app.session.LoginManager.ButtonActions

// Bound reference to LoginConsumerViewModel.onDialogButtonClickListener.
internal class LoginConsumerViewModelInitLoginCustomerData1(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    3,
    receiver,
    LoginConsumerViewModel::class.java,
    "onDialogButtonClickListener",
    "onDialogButtonClickListener(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;)V",
    0
), (Context, String, Any?) -> Unit {
    override fun invoke(context: Context, action: String, payload: Any?) {
        val receiver2 = receiver
        // The cast fails unless the bound receiver is a LoginConsumerViewModel.
        val receiver3 = receiver2 as LoginConsumerViewModel
        val authPrefs = receiver3.prefs
        if (action == "fingerprint_never" || action == "fingerprint_yes" || action == "fingerprint_no") {
            ButtonActions.handleFingerprintChoice(authPrefs, action)
            val activity = context as Activity

            val configStore = AlertScheduler.lazyConfigStore
            AlertScheduler.scheduleAlert(context, authPrefs.getCheckupNotificationTime2())
            AppLauncher.openDeepLink(activity, "myapp://home/main")
            activity.finish()
        } else {
            ButtonActions.handleButtonAction(context, action, payload)
            // Popup and loading are cleared only on this branch, because the fingerprint branch
            // finishes the activity instead.
            receiver3.hidePopup()
            receiver3.resetLoading()
        }
    }
}
