package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.startup.guide.Guide

internal class GuideRouteContent(
    private val activity: Activity,
    private val modifier: Modifier,
    private val viewModel: StartupActivityViewModel
) {

    @Composable
    operator fun invoke() {
        // Back closes the activity instead of popping the back stack.
        BackHandler {
            activity.finish()
        }
        // Closing resets the state to NoneScreen. StartupRouteCoroutine has no route for it, so
        // this alone makes no navigation call.
        Guide(
            modifier,
            null,
            close = { viewModel.setScreen(StartupActivityViewModel.Screens.NoneScreen) }
        )
    }

}
