/*
 * Shows the consumer login at full height, handing on the same login manager and preferences that
 * the login navigation host received.
 */
package it.ixdevex.centoottantasette.ui.login.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.helpers.fillMaxHeightApi35
import app.preferences.UserPreferences
import app.session.LoginManager
import it.ixdevex.centoottantasette.ui.login.consumer.LoginConsumer

@Composable
internal fun ConsumerLoginRoute(
    loginManager: LoginManager,
    prefs: UserPreferences,
) {
    // Compose applies modifiers in chain order, so fillMaxHeightApi35 acts after fillMaxHeight.
    LoginConsumer(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxHeightApi35(),
        loginManager = loginManager,
        prefs = prefs,
    )
}
