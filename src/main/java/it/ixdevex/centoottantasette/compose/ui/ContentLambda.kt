/*
 * Builds composable content lambdas for callers to pass on. One shows a loading overlay with a
 * fixed message inside an animated-visibility scope. The other renders the startup screen at full
 * size from a startup activity's dependencies.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import it.ixdevex.centoottantasette.ui.startup.StartupContent

/**
 * The message is captured when the lambda is built, so each call gives an overlay bound to that
 * one string.
 */
internal fun messageContent(message: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    LoadingOverlay(message = message)
}

// Each lateinit dependency throws if the activity has not been injected yet.
internal fun StartupActivity.startupContent(): @Composable ColumnScope.() -> Unit = {
    StartupContent(
        Modifier.fillMaxSize(),
        prefs,
        fileProvider,
        contentStore,
        guideStore,
        modemFiles,
        modemSettings,
        gwRepository,
        tokensProvider
    )
}
