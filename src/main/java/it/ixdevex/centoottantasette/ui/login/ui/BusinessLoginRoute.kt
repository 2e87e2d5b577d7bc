package it.ixdevex.centoottantasette.ui.login.ui

import androidx.compose.material3.y0_2
import androidx.compose.runtime.Composable
import app.preferences.UserPreferences
import app.session.LoginManager
import app.webview.compose.WebViewCompose
import it.ixdevex.centoottantasette.compose.ui.LoaderBox

@Composable
internal fun BusinessLoginRoute(
    loginManager: LoginManager,
    prefs: UserPreferences,
) {
    // The business web view sits inside the loader box and gets the same login manager and
    // preferences as the consumer route.
    LoaderBox(
        isHomepage = true,
        colorKey = y0_2.a.current.c,
    ) {
        // Open Business WebView
        WebViewCompose(loginManager = loginManager, prefs = prefs)
    }
}
