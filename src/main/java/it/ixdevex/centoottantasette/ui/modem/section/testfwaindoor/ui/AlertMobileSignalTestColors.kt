/*
 * Briefly shows the RSRP and SINR status colours: it hides the loader and applies both colours
 * from their packed ULong values. After one second it shows the loader again and resets both
 * colours to Color.Unspecified.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

internal suspend fun showSignalStatusColors(rsrpStatusColor: ULong, sinrStatusColor: ULong,
                                            isLoaderVisible: MutableState<Boolean>,
                                            rsrpColor: MutableState<Color>,
                                            sinrColor: MutableState<Color>){
    isLoaderVisible.value=false
    rsrpColor.value= Color(rsrpStatusColor)
    sinrColor.value=Color(sinrStatusColor)
    // The calling coroutine suspends here. If it is cancelled during the wait, the reset below
    // never runs and the status colours stay applied.
    delay(1000L)
    isLoaderVisible.value=true
    rsrpColor.value=Color.Unspecified
    sinrColor.value=Color.Unspecified
}
