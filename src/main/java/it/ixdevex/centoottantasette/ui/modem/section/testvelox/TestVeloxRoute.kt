package it.ixdevex.centoottantasette.ui.modem.section.testvelox

import androidx.compose.foundation.text.contextmenu.internal.ActivityScreenContents
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The test velox screen of the activity: its route (ActivityScreenContents kind 1) builds the view model from the
 * activity's repositories and shows TestVeloxScaffold with the view model's state.
 */
@Composable
internal fun TestVeloxActivity.TestVeloxRoute() {
    ActivityScreenContents(this, 1).invoke(currentComposer, 0)
}
