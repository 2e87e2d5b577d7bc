/*
 * Outside LOADING, clears the room selection to "ND" and bumps a reset counter; while LOADING it
 * does nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel.TestState

internal suspend fun positionToTestLambda(testState: TestState, selectedRoom: MutableState<String>, resetDropdownMenu: MutableIntState) {
    if (testState != TestState.LOADING) {
        selectedRoom.value = "ND"
        // Incrementing always yields a new value, so observers see a change even if the room was
        // already "ND".
        resetDropdownMenu.intValue = resetDropdownMenu.intValue + 1
    }
}
