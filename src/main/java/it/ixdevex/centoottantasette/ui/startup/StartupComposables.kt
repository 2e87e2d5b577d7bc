package it.ixdevex.centoottantasette.ui.startup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay

object StartupComposables {

    /**
     * Content of the NONE start destination, shown before any screen is chosen.
     */
    val startupComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoadingOverlay(message = "")
    }

}
