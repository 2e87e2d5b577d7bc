/*
 * Shows the business login inside a loader box tinted with the theme's primary container colour,
 * passing the login manager and preferences straight through to LoginBusiness.
 */
package it.ixdevex.centoottantasette.ui.login.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.preferences.UserPreferences
import app.session.LoginManager
import it.ixdevex.centoottantasette.ui.login.business.LoginBusiness
import it.ixdevex.centoottantasette.compose.ui.LoaderBox

@Composable
internal fun BusinessLoginRoute(
    loginManager: LoginManager,
    prefs: UserPreferences,
) {
    // Visible is fixed at true, so this route never toggles the loader itself.
    LoaderBox(
        visible = true,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) {
        // Open Business WebView
        LoginBusiness(loginManager = loginManager, prefs = prefs)
    }
}
