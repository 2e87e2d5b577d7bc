/*
 * Registers the five startup destinations on a navigation graph. Each route from StartupScreen is
 * mapped to a content class that is built fresh inside its composable lambda. Navigation itself is
 * driven elsewhere; this class only declares what each route shows. In Startup, the NONE route is
 * the graph's start destination, and it shows a loading overlay until the view model picks the
 * welcome screen.
 */
package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.compose.ui.Modifier
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.api.TokenStore
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import app.modem3.ModemApiRepository
import app.preferences.UserPreferences
import app.session.LoginManager
import app.tls.CertPinner

class NavHostBuilder(
    private val modifier: Modifier,
    private val viewModel: StartupActivityViewModel,
    private val activity: Activity,
    private val contentStore: ModemApiRepository,
    private val guideStore: LoginManager,
    private val prefs: UserPreferences,
    private val modemFiles: ModemFiles,
    private val modemSettings: CertPinner,
    private val gwRepository: GwRepository,
    private val tokensProvider: TokenStore,
    private val dataState: State<StartupActivityViewModel.StartupData>
) {

    /**
     * Called with the NavHost's builder. Every route the route coroutine navigates to has to be
     * registered here.
     */
    operator fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = StartupScreen.NONE.route,
            content = StartupComposables.startupComposable
        )
        builder.composable(
            route = StartupScreen.WELCOME.route,
            content = { ScreenPageContent(modifier, viewModel)() }
        )

        builder.composable(
            route = StartupScreen.GUIDE.route,
            content = { GuideRouteContent(activity, modifier, viewModel)() }
        )
        builder.composable(
            route = StartupScreen.AGREEMENTS.route,
            content = { AgreementRouteContent(activity, modifier, viewModel)() }
        )
        // Only the loading route needs the injected dependencies and the shared state, so only it
        // receives them.
        builder.composable(
            route = StartupScreen.LOADING.route,
            content = {
                LoadingRouteContent(
                    activity, modifier,
                    contentStore, guideStore,
                    prefs, modemFiles, modemSettings, gwRepository,
                    tokensProvider, dataState
                )()
            }
        )
    }

}
