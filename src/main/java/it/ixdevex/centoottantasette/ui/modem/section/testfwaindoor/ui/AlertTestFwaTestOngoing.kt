/*
 * Cycles an icon id through the list every 500 ms, wrapping after the last entry, until the
 * calling coroutine is cancelled.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun animateSignalStrengthIcon(listOfSignalStrength: List<Int>, signalStrengthIcon: MutableIntState) {
    var list = 0
    delay(500L)
    while (true) {
        // The index is advanced before the first write, so display starts at index 1: with three
        // entries the order is 1, 2, 0, 1, and so on.
        list = if (list == listOfSignalStrength.lastIndex) 0 else list + 1
        signalStrengthIcon.value = listOfSignalStrength[list]
        delay(500L)
    }
}
