/*
 * Hosts the startup navigation graph. StartupContent gets or creates a StartupActivityViewModel
 * through a factory built from the injected stores. It collects the view model's state with
 * lifecycle awareness and runs StartupRouteCoroutine against the nav controller whenever the
 * screens list changes. The graph comes from a remembered NavHostBuilder that receives the view
 * model, the activity, the repositories and the same state holder. It starts at the NONE screen's
 * route with fixed slide transitions.
 */
package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.camera.compose.StartupAndWifiTestLambdas
import androidx.compose.animation.core.ErrorTrackingLambdas
import androidx.compose.animation.core.SlideOutLambdas
import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CoverageMapCallback
import app.api.TokenStore
import app.tls.CertPinner
import app.cache.EncryptedFileStore
import app.session.LoginManager
import app.preferences.UserPreferences
import app.modem3.ModemApiRepository

@Composable
fun StartupContent(
    modifier: Modifier,
    prefs: UserPreferences,
    fileProvider: EncryptedFileStore,
    configRepository: ModemApiRepository,
    loginManager: LoginManager,
    modemFiles: ModemFiles,
    pinnerProvider: CertPinner,
    apiGwRepository: GwRepository,
    tokensProvider: TokenStore,
) {
    val navController = rememberNavController()
    // This composable must run inside an Activity: outside one, LocalActivity yields null and the
    // cast throws.
    val activity = LocalActivity.current as Activity
    val viewModel: StartupActivityViewModel = viewModel(
        factory = viewModelFactory {
            // The initializer runs only when no StartupActivityViewModel is stored yet for this
            // owner; fileProvider reaches the view model here and nowhere else in this function.
            addInitializer(StartupActivityViewModel::class, CoverageMapCallback(prefs, 2, tokensProvider, fileProvider) as (CreationExtras) -> StartupActivityViewModel)
        }
    )
    val screenState = viewModel.state.collectAsStateWithLifecycle()
    val screens = screenState.value.screens
    // Keyed on screens: each change cancels the running coroutine and starts a new one, so only
    // the latest list drives navigation, while an equal list does not restart it.
    LaunchedEffect(screens) {
        StartupRouteCoroutine(navController, screenState)
    }
    // Start destination of the graph; moving on from it goes through navController, which the
    // effect above is given.
    val route = StartupScreen.NONE.route
    // Created once and kept for the whole composition, so NavHost sees the same transition lambdas
    // on every recomposition.
    val enterTransition = remember { SlideInLambdas(9) }
    val exitTransition = remember { StartupAndWifiTestLambdas(18) }
    val popEnterTransition = remember { ErrorTrackingLambdas(7) }
    val popExitTransition = remember { SlideOutLambdas(13) }
    // Rebuilt only when one of the listed keys changes, so recompositions caused by state updates
    // reuse the same graph builder.
    val builder = remember(viewModel, activity, configRepository, loginManager, prefs, modemFiles, pinnerProvider, apiGwRepository, tokensProvider, screenState) {
        NavHostBuilder(
            modifier = modifier,
            viewModel = viewModel,
            activity = activity,
            contentStore = configRepository,
            guideStore = loginManager,
            prefs = prefs,
            modemFiles = modemFiles,
            modemSettings = pinnerProvider,
            gwRepository = apiGwRepository,
            tokensProvider = tokensProvider,
            dataState = screenState,
        )
    }
    // The passed modifier goes to NavHostBuilder, and NavHost gets a bare Modifier; the casts give
    // the stored lambdas the extension-function types NavHost expects.
    NavHost(
        navController = navController,
        startDestination = route,
        modifier = androidx.compose.ui.Modifier,
        enterTransition = enterTransition as androidx.compose.animation.AnimatedContentTransitionScope<androidx.navigation.NavBackStackEntry>.() -> androidx.compose.animation.EnterTransition,
        exitTransition = exitTransition as androidx.compose.animation.AnimatedContentTransitionScope<androidx.navigation.NavBackStackEntry>.() -> androidx.compose.animation.ExitTransition,
        popEnterTransition = popEnterTransition as androidx.compose.animation.AnimatedContentTransitionScope<androidx.navigation.NavBackStackEntry>.() -> androidx.compose.animation.EnterTransition,
        popExitTransition = popExitTransition as androidx.compose.animation.AnimatedContentTransitionScope<androidx.navigation.NavBackStackEntry>.() -> androidx.compose.animation.ExitTransition,
        builder = builder::invoke,
    )
}
