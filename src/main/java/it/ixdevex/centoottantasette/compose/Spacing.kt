/*
 * Defines two spacing scales of Dp steps, a default one and a compact one about 1.5 times larger,
 * plus role names such as contentPadding or iconSize that map onto those steps. The theme provides
 * one scale by window width. Screens read it through getSpacing() or SpacingProvider, which are
 * the same composition local, so a role follows whichever scale is active.
 */
package it.ixdevex.centoottantasette.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Each vN step is named after its default-scale value. The compact scale keeps the names but
 * stores larger values, so vN equals N dp only in defaultSpacing.
 */
@Immutable
data class Spacing (
    val default: Dp,
    val v1: Dp,
    val v2: Dp,
    val v4: Dp,
    val v6: Dp,
    val v8: Dp,
    val v10: Dp,
    val v12: Dp,
    val v14: Dp,
    val v16: Dp,
    val v18: Dp,
    val v20: Dp,
    val v24: Dp,
    val v32: Dp,
    val v34: Dp,
    val v36: Dp,
    val v38: Dp,
    val v40: Dp,
    val v46: Dp,
    val v48: Dp,
    val v54: Dp,
    val v58: Dp,
    val v64: Dp,
    val v86: Dp,
    val v100: Dp,
    val v110: Dp,
    val v128: Dp,
    val v146: Dp,
    val v190: Dp,
    val v300: Dp,
) {
    // The role names that the screens read, each one a size of this set, so the compact set
    // scales them too.
    val small get() = v4
    val medium get() = v8
    val large get() = v16
    /**
     * Several roles share one step. For example, large, contentPadding, spacerHeight and
     * imageStartPadding are all v16, which is 16 dp in the default scale and 24 dp in the compact
     * one. To move a single role, point it at another step here rather than changing the step.
     */
    val contentPadding get() = v16
    val textPadding get() = v8
    val sectionSpacing get() = v24
    val titleBottomPadding get() = v8
    val spacerHeight get() = v16
    val lineHeight get() = v2
    val dividerHeight get() = v1
    val elevation get() = v4
    val dotsHorizontalPadding get() = v4
    val gradientHeight get() = v24
    /**
     * This is the only role not taken from a step, so it stays Dp.Unspecified under both scales.
     */
    val buttonSize get() = Dp.Unspecified
    val buttonHorizontalPadding get() = v24
    val buttonVerticalPadding get() = v12
    val iconSize get() = v24
    val textIconSize get() = v16
    val iconSizeMedium get() = v32
    val iconSizeLarge get() = v40
    val iconSizeXLarge get() = v48
    val iconSizeXxLarge get() = v64
    val iconSizeXxxLarge get() = v86
    val graphIconSize get() = v32
    val iconWidth get() = v48
    val iconHeight get() = v48
    val connectorSize get() = v24
    val imageWidth get() = v110
    val imageHeight get() = v110
    val imageStartPadding get() = v16
    val spacing get() = v4
    val dotSize get() = v8
}

val defaultSpacing = Spacing(
    default=0.dp,
    v1 = 1.dp,
    v2 = 2.dp,
    v4 = 4.dp,
    v6 = 6.dp,
    v8 = 8.dp,
    v10 = 10.dp,
    v12 = 12.dp,
    v14 = 14.dp,
    v16 = 16.dp,
    v18 = 18.dp,
    v20 = 20.dp,
    v24 = 24.dp,
    v32 = 32.dp,
    v34 = 34.dp,
    v36 = 36.dp,
    v38 = 38.dp,
    v40 = 40.dp,
    v46 = 46.dp,
    v48 = 48.dp,
    v54 = 54.dp,
    v58 = 58.dp,
    v64 = 64.dp,
    v86 = 86.dp,
    v100 = 100.dp,
    v110 = 110.dp,
    v128 = 128.dp,
    v146 = 146.dp,
    v190 = 190.dp,
    v300 = 300.dp
)

/**
 * Each step is 1.5 times its default value, for example v8 becomes 12 dp and v46 becomes 69 dp. v1
 * would give 1.5 and is stored as 2 dp; default stays 0 dp.
 */
val compactSpacing = Spacing(
    default=0.dp,
    v1 = 2.dp,
    v2 = 3.dp,
    v4 = 6.dp,
    v6 = 9.dp,
    v8 = 12.dp,
    v10 = 15.dp,
    v12 = 18.dp,
    v14 = 21.dp,
    v16 = 24.dp,
    v18 = 27.dp,
    v20 = 30.dp,
    v24 = 36.dp,
    v32 = 48.dp,
    v34 = 51.dp,
    v36 = 54.dp,
    v38 = 57.dp,
    v40 = 60.dp,
    v46 = 69.dp,
    v48 = 72.dp,
    v54 = 81.dp,
    v58 = 87.dp,
    v64 = 96.dp,
    v86 = 129.dp,
    v100 = 150.dp,
    v110 = 165.dp,
    v128 = 192.dp,
    v146 = 219.dp,
    v190 = 285.dp,
    v300 = 450.dp
)

/**
 * Reads made outside any provider get defaultSpacing.
 */
val LocalSpacing = compositionLocalOf { defaultSpacing }

/** The spacing set under the name the dot rows read it by. */
val SpacingProvider = LocalSpacing

@Composable
public fun getSpacing(): Spacing = LocalSpacing.current
