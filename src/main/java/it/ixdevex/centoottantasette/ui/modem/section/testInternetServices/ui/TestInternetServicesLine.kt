/*
 * Draws a horizontal progress line with four images laid over it. The caller's progress is copied
 * into a saved float state. That state drives a 500 ms animation toward the latest value. The
 * animated value fills a progress indicator that spans 80% of the width and is centred in a box. A
 * row stretched across the full width sits on top and shares its width among the images by weight.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing

@Composable
fun TestInternetServicesLine(modifier: Modifier = Modifier, progress: Float = 0f) {
    // rememberSaveable keeps this state across recreation, and ProgressStateInitializer starts it
    // at 0.
    val progressAsState = rememberSaveable(init = ProgressStateInitializer)
    // Keep the saved progress in sync with the latest value passed in
    if (progress != progressAsState.floatValue) {
        // Writing state during composition triggers another recomposition. The inequality guard
        // means the write happens only when the value changes, so it cannot loop.
        progressAsState.floatValue = progress
    }
    // Each new target starts a 500 ms tween from the value currently shown rather than jumping to
    // it.
    val animatedProgress by animateFloatAsState(
        targetValue = progressAsState.floatValue,
        animationSpec = tween(durationMillis = 500),
        label = "Progress Animation"
    )
    Box(modifier = modifier.fillMaxWidth(1f), contentAlignment = Alignment.Center) {
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(LocalSpacing.current.lineHeight),
            color = LocalAppColors.current.components.progress.bar.indicator,
            backgroundColor = LocalAppColors.current.components.progress.bar.track
        )
        // The weights 1, 1.5, 1.5 and 1 give 5 parts in total. On a 500 px row the slots are 100,
        // 150, 150 and 100 px wide, and each image is then sized within its slot.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription leaves these images without an accessibility description.
            Image(
                painter = painterResource(id = 2131231238),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .width(LocalSpacing.current.iconWidth)
                    .height(LocalSpacing.current.iconHeight)
            )
            Image(
                painter = painterResource(id = 2131231210),
                contentDescription = null,
                modifier = Modifier
                    .weight(1.5f)
                    .size(LocalSpacing.current.connectorSize)
            )
            Image(
                painter = painterResource(id = 2131231211),
                contentDescription = null,
                modifier = Modifier
                    .weight(1.5f)
                    .size(LocalSpacing.current.connectorSize)
            )
            Image(
                painter = painterResource(id = 2131231209),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .size(LocalSpacing.current.connectorSize)
            )
        }
    }
}
