/*
 * Maps the current screen to a navigation call; NoneScreen matches no branch and changes nothing.
 */
package it.ixdevex.centoottantasette.ui.startup

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal suspend fun StartupRouteCoroutine(
    navHostController: NavHostController,
    dataDelegate: State<StartupActivityViewModel.StartupData>
) {
    when(dataDelegate.value.screens) {
        is StartupActivityViewModel.Screens.WelcomeScreen -> {
            navHostController.navigate(StartupScreen.WELCOME.route) {
                // Pops every entry above the start destination, which itself stays on the stack,
                // so welcome always sits directly above the NONE route.
                popUpTo(navHostController.graph.startDestinationId)
            }
        }
        is StartupActivityViewModel.Screens.GuideScreen ->
            navHostController.navigate(StartupScreen.GUIDE.route)
        is StartupActivityViewModel.Screens.LoadingScreen ->
            navHostController.navigate(StartupScreen.LOADING.route)
        is StartupActivityViewModel.Screens.AgreementsScreen ->
            navHostController.navigate(StartupScreen.AGREEMENTS.route)
        else -> Unit
    }
}
