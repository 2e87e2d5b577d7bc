/*
 * Slides three white dot icons back and forth forever, as content for an AnimatedVisibility block.
 * The caller owns two MutableStates. The row writes its own measured width into offsetState, and
 * the negated value becomes the start of the slide. widthState supplies the far end. The start is
 * negated so the row begins fully hidden past the leading edge.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import icons.LoadingDot
import theme.LocalAppDimensions

/**
 * density converts the row's pixel width to Dp before it is stored in offsetState.
 */
class LoadingDotsContent(
    private val density: Density,
    private val offsetState: MutableState<Dp>,
    private val widthState: MutableState<Dp>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The transition keeps running for as long as this content stays composed.
        val transition = rememberInfiniteTransition()
        // Slides the dots back and forth from just outside the start to the available width
        val offset = transition.animateValue(
            initialValue = -offsetState.value,
            targetValue = widthState.value,
            typeConverter = Dp.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 3000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
        // offset moves the drawing but not the measured size, so the width in offsetState stays
        // the row's real width. With 8.dp dots and 2.dp spacing that is 3 × 8 + 2 × 2 = 28.dp.
        Row(
            modifier = Modifier
                .onSizeChanged { offsetState.value = with(density) { it.width.toDp() } }
                .offset(x = offset.value),
            horizontalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.dotSpacing)
        ) {
            // The dot count is fixed at three and does not depend on any of the states.
            repeat(3) {
                // contentDescription is null, so the dots carry no spoken label.
                Icon(
                    imageVector = LoadingDot,
                    contentDescription = null,
                    modifier = Modifier.size(LocalAppDimensions.current.dotSize),
                    tint = Color.White
                )
            }
        }
    }
}
