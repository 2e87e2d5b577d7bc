/*
 * Draws a row of white circle dots whose form follows a three-way state: no dots for NONE, a
 * growing and fading animated run for LOADING, and a fixed number of solid dots for DONE. The
 * caller supplies the mutable pieces (alpha list, advance flag, width holder), so they outlive
 * each composition, and this class changes them while composing. During LOADING an infinite
 * transition drives how many dots appear. Each finished cycle appends a fainter alpha level, and
 * the levels are padded and reversed to tint each dot. The row also reports its measured width
 * into indexState.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class RowOfDotsContent(
    private val modifier: Modifier,
    private val density: Density,
    private val spacing: Float,
    private val indexState: MutableState<Int>,
    private val state: AnimatedRowOfDotsState,
    private val dotAlphas: MutableList<Float>,
    private val dotCount: Int,
    private val duration: Int,
    private val shouldAdvance: Ref.BooleanRef,
    private val dotSize: Float,
    private val countState: State<Int>
) {
    @Composable
    operator fun invoke() {
        // remember(density) keeps one callback instance until density changes. The stored width is
        // truncated: 1080 px at density 2.75 is 392.7 dp and is stored as 392.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .onSizeChanged(
                    remember(density) {
                        { size: IntSize ->
                            // Keeps the measured row width, in dp
                            indexState.value = with(density) { size.width.toDp() }.value.toInt()
                        }
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(spacing.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (state) {
                // Draws no dots.
                AnimatedRowOfDotsState.NONE -> {
                    // NONE and DONE reset the list to one full-opacity level. LOADING depends
                    // on this, because last() throws on an empty list.
                    dotAlphas.clear()
                    dotAlphas.add(1f)
                }
                AnimatedRowOfDotsState.LOADING -> {
                    val infiniteTransition = rememberInfiniteTransition()

                    // The dot count climbs from 1 toward dotCount + 1 over duration milliseconds,
                    // then restarts at 1, and each new value recomposes this block.
                    val animateValue: State<Int> = infiniteTransition.animateValue(
                        initialValue = 1, targetValue = dotCount + 1, typeConverter = Int.Companion.VectorConverter,
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = duration, easing = FastOutLinearInEasing),
                            repeatMode = RepeatMode.Restart
                        ),
                        label = "Repeated Dots In State Loading Animate Value"
                    )

                    // The flag is a plain Ref rather than state, so setting it causes no
                    // recomposition; it only records that this cycle reached its end.
                    if(animateValue.value == dotCount) {
                        shouldAdvance.element = true
                    }

                    // After each full cycle a new, fainter dot level is added
                    if(animateValue.value == 1 && shouldAdvance.element) {
                        // Clearing the flag at once means the several frames spent at 1 add just
                        // one level per cycle.
                        shouldAdvance.element = false
                        // Levels run 1.0, 0.85, 0.70 and so on down to about 0.10; the next step
                        // would go below zero, so growth stops at seven levels.
                        if (dotAlphas.last() - 0.15f >= 0.0F)
                            dotAlphas.add(dotAlphas.last() - 0.15f)
                    }
                    // Pads the alphas with invisible dots up to the current count, newest first
                    val alphasToUse: List<Float> =
                        ArrayList<Float>().apply {
                            addAll(dotAlphas)
                            for (i in size until animateValue.value) {
                                add(0.0F)
                            }
                            // For example, levels [1.0, 0.85] with value 4 become [1.0, 0.85, 0,
                            // 0], reversed to [0, 0, 0.85, 1.0]. With more levels than the value
                            // nothing is padded, so [1.0, 0.85, 0.70] with value 1 gives a single
                            // dot at 0.70.
                            reverse()
                        }.toList()

                    // The padded list holds at least animateValue.value entries, so every index is
                    // in range; zero-alpha dots still take up space in the row.
                    for (i in 0 until animateValue.value) {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(dotSize.dp),
                            tint = Color.White.copy(
                                alpha = alphasToUse[i]
                            )
                        )
                    }
                }
                // Resetting the levels makes a later LOADING restart from full opacity; a count of
                // zero or less draws no dots.
                AnimatedRowOfDotsState.DONE -> {
                    dotAlphas.clear()
                    dotAlphas.add(1f)
                    for(i in 0 until countState.value) {
                        Icon(
                            imageVector = Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(dotSize.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
