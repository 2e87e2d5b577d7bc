/*
 * Builds the startup UI. The view model's state is collected into Compose State, and a NavHost
 * starting at the NONE route is set up with NavHostBuilder. Each state change relaunches an effect
 * that navigates to the matching route.
 */
package it.ixdevex.centoottantasette.ui.startup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun Startup(
    activity: StartupActivity,
    viewModel: StartupActivityViewModel
) {
    val dataDelegate = viewModel.state.collectAsState()
    val modifier = Modifier
        .fillMaxSize()
    val navHostController = rememberNavController()
    // Navigates whenever the view model selects another screen
    LaunchedEffect(dataDelegate.value) {
        // The effect is keyed on the state value, so a new, unequal StartupData cancels this
        // effect and starts another, while an equal value does not relaunch it.
        StartupRouteCoroutine(navHostController, dataDelegate)
    }
    NavHost(
        navController = navHostController,
        startDestination = StartupScreen.NONE.route
    ) {
        NavHostBuilder(
            modifier, viewModel, activity,
            activity.contentStore, activity.guideStore,
            activity.prefs, activity.modemFiles, activity.modemSettings, activity.gwRepository,
            activity.tokensProvider, dataDelegate
        )(this)
    }
}
