/*
 * Opens the business registration page in WebViewActivity, titled with a localized string and
 * using the registration URL from the view model's configuration.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

internal class LoginRegisterHandler(private val receiver: LoginBusinessViewModel) : (Context) -> Unit
    {
    override operator fun invoke(context:Context) {
        WebViewActivity.start(context, context.getString(R.string.login_business_registration_webview_title), this.receiver.config.configUrls.registrationBu())
    }
}
