/*
 * Draws a full-width row of circle icons whose count comes from the measured row width, and
 * animates it according to an AnimatedRowOfDotsState. The Row's measured width feeds the dot
 * count, and that count drives both animations. In LOADING, an infinite transition repeatedly
 * grows the visible dot count, and each finished sweep adds a fainter alpha step to a remembered
 * list that tints the dots. In DONE, a one-shot animation fills the row with opaque dots. NONE and
 * DONE reset the alpha list to a single full-opacity entry, so the next LOADING phase starts
 * unfaded.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import it.ixdevex.centoottantasette.compose.SpacingProvider

@Composable
fun AnimatedRowOfDots(
    modifier: Modifier = Modifier,
    animationState: AnimatedRowOfDotsState = AnimatedRowOfDotsState.NONE,
    isAnimationStartFromLeft: Boolean = true,
    animationVelocityForStateLoading: Int = 3000,
    animationVelocityForStateDone: Int = 3000
) {
    val spacingBetweenSingleDot = SpacingProvider.current.spacing
    val sizeOfSingleDot =  SpacingProvider.current.dotSize
    val density = LocalDensity.current
    // Starts at 0.dp, so every dot count is 0 until the Row has been laid out once.
    val rootRowWidth = remember { mutableStateOf(0.dp) }
    // Truncated count of dot-plus-gap slots; for example, a 300dp row with 8dp dots and 4dp
    // spacing gives 300 / 12 = 25 dots.
    val numOfDotsInRow = (rootRowWidth.value.value / (sizeOfSingleDot + spacingBetweenSingleDot).value).toInt()
    // Holds one alpha per completed loading sweep, newest last, starting at 1f. Because it is a
    // plain list, changing it does not trigger recomposition on its own.
    val listOfDotsAlphaInStateLoading = rememberSaveable { mutableListOf(1f) }
    // Set when the sweep reaches the last dot, and cleared when the count wraps back to 1. This
    // makes sure one alpha step is added per sweep.
    var isAnimationEndedInStateLoading by rememberSaveable { mutableStateOf(false) }
    var animationVelocityForRepeatedDotsStateDone by rememberSaveable {
        mutableIntStateOf(animationVelocityForStateDone)
    }
    // Counts from 0 up to numOfDotsInRow while DONE, and back to 0 otherwise, over the current
    // duration.
    val repeatedDotsWhenStateIsDone by animateValueAsState(
        targetValue = if (animationState == AnimatedRowOfDotsState.DONE) numOfDotsInRow else 0,
        typeConverter = Int.Companion.VectorConverter,
        animationSpec = tween(durationMillis = animationVelocityForRepeatedDotsStateDone, easing = LinearEasing),
        label = "Repeated Dots Animation",
        finishedListener = {
            animationVelocityForRepeatedDotsStateDone =
                if (animationState == AnimatedRowOfDotsState.DONE) 0 else animationVelocityForStateDone
        }
    )

    // Rtl makes the row start from the right edge, so dots appear from the right.
    CompositionLocalProvider(LocalLayoutDirection provides if (isAnimationStartFromLeft) LayoutDirection.Ltr else LayoutDirection.Rtl) {
        Row(
            modifier = modifier
                .fillMaxWidth(1f)
                .onGloballyPositioned { coordinates ->
                    rootRowWidth.value = with(density) { coordinates.size.width.toDp() }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacingBetweenSingleDot),
        ) {
            when (animationState) {
                AnimatedRowOfDotsState.NONE -> {
                    listOfDotsAlphaInStateLoading.clear()
                    listOfDotsAlphaInStateLoading.add(1f)
                }
                AnimatedRowOfDotsState.LOADING -> {
                    val listOfDotsStateLoading = mutableListOf<Float>()
                    val infiniteTransition = rememberInfiniteTransition(
                        label = "Repeated Dots In State Loading Animation"
                    )
                    // Repeats a linear count from 1 toward numOfDotsInRow + 1 over
                    // animationVelocityForStateLoading milliseconds, so each sweep shows one to
                    // numOfDotsInRow dots.
                    val dotsInLoadingCount by infiniteTransition.animateValue(
                        initialValue = 1,
                        targetValue = numOfDotsInRow + 1,
                        typeConverter = Int.Companion.VectorConverter,
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                durationMillis = animationVelocityForStateLoading,
                                easing = LinearEasing
                            )
                        ),
                        label = "Repeated Dots In State Loading Animate Value"
                    )

                    if (dotsInLoadingCount == numOfDotsInRow) {
                        isAnimationEndedInStateLoading = true
                    }
                    // After each completed loading cycle, append a fainter alpha step
                    if (dotsInLoadingCount == 1 && isAnimationEndedInStateLoading) {
                        isAnimationEndedInStateLoading = false
                        // Steps go 1, 0.85, 0.7 and so on, and stop before an alpha would drop
                        // below 0.
                        if (listOfDotsAlphaInStateLoading.last() - 0.15f >= 0)
                            listOfDotsAlphaInStateLoading.add(listOfDotsAlphaInStateLoading.last() - 0.15f)
                    }
                    listOfDotsStateLoading.addAll(listOfDotsAlphaInStateLoading)
                    // Pads with invisible 0f entries until the list has at least
                    // dotsInLoadingCount items.
                    repeat((listOfDotsStateLoading.size until dotsInLoadingCount).count()) {
                        listOfDotsStateLoading.add(0f)
                    }
                    // After reversing, padding comes first and the 1f entry comes last. For
                    // example, alphas [1, 0.85] with a count of 5 give [0, 0, 0, 0.85, 1], so the
                    // leading dot is opaque and the trailing dot is faded.
                    listOfDotsStateLoading.reverse()
                    // Only the first dotsInLoadingCount entries are used. With three alphas [1,
                    // 0.85, 0.7] and a count of 2, the reversed list [0.7, 0.85, 1] tints the two
                    // dots 0.7 and 0.85.
                    repeat(dotsInLoadingCount) {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(sizeOfSingleDot),
                            tint = Color.Black.copy(alpha = listOfDotsStateLoading[it])
                        )
                    }
                }
                AnimatedRowOfDotsState.DONE -> {
                    listOfDotsAlphaInStateLoading.clear()
                    listOfDotsAlphaInStateLoading.add(1f)
                    // Draws the current animated count, all fully opaque.
                    repeat(repeatedDotsWhenStateIsDone) {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(sizeOfSingleDot),
                            tint = Color.Black
                        )
                    }
                }
            }
        }
    }
}
