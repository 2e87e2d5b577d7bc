package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.preferences.UserPreferences
import app.dispatch2.ModemStateStore

/**
 * Starts the login when the user is already logged in and
 * ModemStateStore.checkupRunning is not set.
 */
internal class LoginBusinessAutoLogin(
    private val prefs: UserPreferences,
    private val viewModel: LoginBusinessViewModel,
    private val context: Context
) {
    /**
     * Starts the login only if the user is already logged in and no checkup is running; in every
     * other case it returns without doing anything.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (prefs.isLoggedIn()) {
            val userState = ModemStateStore.userState
            if (!ModemStateStore.checkupRunning) {
                viewModel.startLogin(context)
            }
        }
    }
}
