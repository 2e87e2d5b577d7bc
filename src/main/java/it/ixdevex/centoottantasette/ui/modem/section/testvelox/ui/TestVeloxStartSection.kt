/*
 * Shows one rotating speed-test tip under the test controls, with the tip chosen from the status
 * values passed in. At INIT and COMPLETE, and when a download or upload phase completes, it
 * reloads a shuffled list of tips from the string group at testVeloxState.suggestionIndex and
 * clears the shown text. During the other RUNNING sub-states it first shows the head of that list,
 * then moves to the next tip every five seconds. The text is shown through AnimatedContent, so
 * each change of tip is animated.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import kotlinx.coroutines.delay
import app.theme.LocalStrings
import kotlin.time.Duration.Companion.seconds

@Composable
fun TestVeloxStartSection(
    modifier: Modifier = Modifier,
    status: TestVeloxViewModel.TestVeloxStatus?,
    singleTestStatus: TestVeloxViewModel.SingleTestStatus?,
    testVeloxState: TestVeloxViewModel.TestVeloxState
) {
    // This plain list survives configuration changes through rememberSaveable but is not
    // observable, so changing it never triggers recomposition; only currentSuggestion does.
    val noSuggestions = rememberSaveable {
        mutableListOf<String>()
    }
    val currentSuggestion = rememberSaveable {
        mutableStateOf("")
    }

    // This block runs on every recomposition, not once per status change, so while the status
    // stays INIT or COMPLETE the list is reshuffled each time the composable redraws.
    when (status) {
        TestVeloxViewModel.TestVeloxStatus.INIT,
        TestVeloxViewModel.TestVeloxStatus.COMPLETE -> {
            // Clearing the text first makes the RUNNING branch below seed from the head of the
            // freshly shuffled list.
            currentSuggestion.value = ""
            noSuggestions.clear()
            // suggestionIndex picks which group of tips to use, and shuffled() gives a new random
            // order on each reload.
            val suggestions = LocalStrings.current.section.testVelox.suggestions
            noSuggestions.addAll(
                suggestions
                    .get(testVeloxState.suggestionIndex)
                    .shuffled()
            )
        }

        TestVeloxViewModel.TestVeloxStatus.RUNNING -> {
            when (singleTestStatus) {
                // Reloading at the end of each phase starts the next phase with a fresh order of
                // tips.
                TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE,
                TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> {
                    currentSuggestion.value = ""
                    noSuggestions.clear()
                    val suggestions = LocalStrings.current.section.testVelox.suggestions
                    noSuggestions.addAll(
                        suggestions
                            .get(testVeloxState.suggestionIndex)
                            .shuffled()
                    )
                }

                else -> {
                    // A blank text means nothing has been shown since the last reload; with an
                    // empty list it stays empty.
                    if (currentSuggestion.value.isBlank()) {
                        currentSuggestion.value = noSuggestions.firstOrNull() ?: ""
                    } else {
                        // Rotates to the next suggestion after a pause
                        LaunchedEffect(key1 = currentSuggestion.value) {
                            delay(5.seconds)
                            val indexOfCurrentSuggestion =
                                noSuggestions.indexOf(currentSuggestion.value)
                            // With 3 tips and the current one at index 2, (2 + 1).mod(3) = 0 wraps
                            // to the first; a text no longer in the list gives indexOf -1, so the
                            // next index is 0.
                            val indexOfNextSuggestion =
                                (indexOfCurrentSuggestion + 1).mod(noSuggestions.size)
                            currentSuggestion.value = noSuggestions[indexOfNextSuggestion]
                        }
                    }
                }
            }
        }

        else -> {

        }
    }

    // A change of tip text, including a change to the empty string after a reload, animates
    // between the old and new text.
    AnimatedContent(
        targetState = currentSuggestion.value,
        label = "Animated TestVelox Suggestion"
    ) { suggestion ->
        Text(
            modifier = modifier.fillMaxWidth(),
            text = suggestion,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
