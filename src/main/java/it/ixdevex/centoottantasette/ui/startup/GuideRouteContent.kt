/*
 * Shows the guide screen. Pressing back closes the whole activity, and finishing the guide asks
 * the view model for the agreements screen, which the route coroutine then navigates to.
 */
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
        // Back finishes the activity instead of popping the navigation stack.
        BackHandler {
            activity.finish()
        }
        // The end of the guide goes on to the agreements.
        Guide(
            modifier,
            onEndClick = { viewModel.setScreen(StartupActivityViewModel.Screens.AgreementsScreen) }
        )
    }

}
