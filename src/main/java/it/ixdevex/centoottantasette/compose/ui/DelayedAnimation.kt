/*
 * Shows the loading dots in a full-width row that fades in only after delayMillis, which defaults
 * to 3000 ms, and fades out at once when visible turns false. The row's measured width is kept as
 * dp state and handed, together with a height state, to LoadingDotsContent.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun ShowDelayed(
    modifier: Modifier,
    visible: Boolean,
    delayMillis: Int = 3000
) {
    val density = LocalDensity.current
    // Both states start at 0.dp until layout reports a size, and only the width is written in this
    // function.
    val measuredTextWidth = remember { mutableStateOf(0.dp) }
    val measuredTextHeight = remember { mutableStateOf(0.dp) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned(
                remember(density) {
                    { coordinates: LayoutCoordinates ->
                        measuredTextWidth.value = with(density) { coordinates.size.width.toDp() }
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(delayMillis = delayMillis)),
            exit = fadeOut()
        ) {
            LoadingDotsContent(density, measuredTextHeight, measuredTextWidth)
        }
    }
}
