/*
 * Draws a row of same-colored round dots whose count depends on a three-state value and on the
 * measured row width. The Row reports its width through onSizeChanged into rowWidth, which drives
 * fittingDots. LOADING shows every fitting dot at once, DONE grows the count from 0 with
 * animateIntAsState, and NONE shows none. The layout direction is overridden so the dots fill from
 * the left or the right edge. shownDots and initialized survive recreation, and a return to NONE
 * after a finished DONE run resets them.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import theme.LocalAppDimensions

/**
 * dotColor is a packed ARGB int handed to Color(Int). leftToRight only picks the edge the dots
 * start from.
 */
@Composable
fun AnimatedDots(
    modifier: Modifier = Modifier,
    state: AnimatedRowOfDotsState,
    leftToRight: Boolean,
    dotColor: Int
) {
    // Plain remember, not saveable, so after recreation the width is 0 and no dots fit until the
    // Row is measured again.
    val rowWidth = remember { mutableStateOf(0.dp) }
    val dotSize = LocalAppDimensions.current.dotSize
    val dotSpacing = LocalAppDimensions.current.dotSpacing
    val density = LocalDensity.current
    // Number of dots that fit into the measured row width
    val fittingDots = (rowWidth.value / (dotSize + dotSpacing)).toInt()
    // Records each index drawn at least once, added only once thanks to the membership check, and
    // emptied by the NONE reset.
    val shownDots = rememberSaveable { mutableListOf<Int>() }
    // Set once the DONE animation reaches the full count; it gates the reset in NONE so that reset
    // runs once per return.
    var initialized by rememberSaveable { mutableStateOf(false) }
    // Once a DONE animation finishes, the duration becomes 0 until the state leaves DONE. Later
    // width changes then jump straight to the new count instead of animating again.
    val animationDuration = rememberSaveable { mutableIntStateOf(1000) }
    // This write happens during composition, so any non-DONE state arms the next DONE to animate
    // again from 0.
    if (state != AnimatedRowOfDotsState.DONE) animationDuration.intValue = 1000
    // With a 100.dp row, 8.dp dots and 2.dp spacing, 100 / 10 gives 10 dots. Until the first
    // measure the width is 0, so nothing is drawn.
    val targetDots = if (state == AnimatedRowOfDotsState.DONE) fittingDots else 0
    // With 10 fitting dots and 1000 ms, the linear tween adds about one dot every 100 ms.
    val animatedDots = animateIntAsState(
        targetValue = targetDots,
        animationSpec = tween(durationMillis = animationDuration.intValue, easing = LinearEasing),
        label = "Repeated Dots Animation",
        finishedListener = {
            if (state == AnimatedRowOfDotsState.DONE) animationDuration.intValue = 0
        }
    )
    // Under Rtl the Row places its first child at the right edge, so the dots grow leftward.
    CompositionLocalProvider(
        LocalLayoutDirection provides if (leftToRight) LayoutDirection.Ltr else LayoutDirection.Rtl
    ) {
        // fillMaxWidth makes the reported size the available width, not the content width. With
        // 100.dp, 8.dp dots and 2.dp spacing, 10 dots use 98.dp, because spacedBy adds no gap
        // after the last dot.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .onSizeChanged { rowWidth.value = with(density) { it.width.toDp() } },
            horizontalArrangement = Arrangement.spacedBy(dotSpacing)
        ) {
            // This runs in composition, and clearing initialized stops it from repeating on later
            // recompositions in NONE.
            if (state == AnimatedRowOfDotsState.NONE && initialized) {
                initialized = false
                shownDots.clear()
            }
            // LOADING uses fittingDots directly, so width changes there take effect at once with
            // no animation.
            val dots = when (state) {
                AnimatedRowOfDotsState.NONE -> 0
                AnimatedRowOfDotsState.LOADING -> fittingDots
                AnimatedRowOfDotsState.DONE -> animatedDots.value
            }
            // Before the first measure both values are 0, so DONE marks itself initialized right
            // away.
            if (state == AnimatedRowOfDotsState.DONE && animatedDots.value == fittingDots) {
                initialized = true
            }
            // A count of 0 emits no children, leaving an empty full-width row.
            repeat(dots) { index ->
                if (index !in shownDots) shownDots.add(index)
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .background(Color(dotColor), CircleShape)
                )
            }
        }
    }
}
