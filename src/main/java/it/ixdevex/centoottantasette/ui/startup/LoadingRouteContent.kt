/*
 * Shows the startup loading screen and hands the repositories, preferences, file store,
 * certificate pinner and token store it was built with on to StartupLoading. Back finishes the
 * activity. The only value read from shared state is the flag carried by the LoadingScreen entry,
 * which is passed on as biometricEnabled.
 */
package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.api.TokenStore
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.startup.loading.ui.StartupLoading
import app.modem3.ModemApiRepository
import app.preferences.UserPreferences
import app.session.LoginManager
import app.tls.CertPinner

class LoadingRouteContent(
    private val activity: Activity,
    private val modifier: Modifier,
    private val contentStore: ModemApiRepository,
    private val guideStore: LoginManager,
    private val prefs: UserPreferences,
    private val modemFiles: ModemFiles,
    private val modemSettings: CertPinner,
    private val gwRepository: GwRepository,
    private val tokensProvider: TokenStore,
    private val dataState: State<StartupActivityViewModel.StartupData>
) {

    @Composable
    operator fun invoke() {
        BackHandler {
            activity.finish()
        }
        // Reading value here makes this composable recompose when the view model's state changes.
        val dataState = dataState.value
        // This route expects the current screen to be LoadingScreen, which is the state the route
        // coroutine navigates here on.
        StartupLoading(
            modifier = modifier,
            configRepository = contentStore,
            loginManager = guideStore,
            prefs = prefs,
            modemFiles = modemFiles,
            pinnerProvider = modemSettings,
            apiGwRepository = gwRepository,
            tokensProvider = tokensProvider,
            biometricEnabled = (dataState.screens as StartupActivityViewModel.Screens.LoadingScreen).sendAgreementAcceptedTrack
        )
    }

}
