/*
 * Provides the content for the NONE start route: a loading overlay with an empty message, shown
 * until the view model moves to the welcome screen.
 */
package it.ixdevex.centoottantasette.ui.startup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay as LoadingScreen

object StartupComposables {

    val startupComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoadingScreen(message = "")
    }

}
