/*
 * Defines two font-size scales, a default one and a compact one about 1.5 times larger, and a
 * composition local that carries the active scale. The theme picks a scale by window width and
 * provides it, and screens read it through getFontSize() and the role names on FontSizes, so each
 * role follows whichever scale is active.
 */
package it.ixdevex.centoottantasette.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Immutable
data class FontSizes(
    val default: TextUnit,
    val v4: TextUnit,
    val v6: TextUnit,
    val v8: TextUnit,
    val v12: TextUnit,
    val v13: TextUnit,
    val v14: TextUnit,
    val v16: TextUnit,
    val v18: TextUnit,
    val v20: TextUnit,
    val v22: TextUnit,
    val v24: TextUnit,
    val v30: TextUnit,
    val v32: TextUnit,
    val v48: TextUnit,
    val v64: TextUnit,
    val v128: TextUnit
) {
    // The role names that the screens read, each one a size of this set.
    val caption get() = v12
    val body get() = v14
    val listMessage get() = v16
    val headline get() = v20
}

val defaultFontSizes = FontSizes(
    default=0.sp,
    v4=4.sp,
    v6=6.sp,
    v8=8.sp,
    v12=12.sp,
    v13=13.sp,
    v14=14.sp,
    v16=16.sp,
    v18=18.sp,
    v20=20.sp,
    v22=22.sp,
    v24=24.sp,
    v30=30.sp,
    v32=32.sp,
    v48=48.sp,
    v64=64.sp,
    v128=128.sp
)

/**
 * Each step is 1.5 times its default value, rounded down when that is fractional: v13 gives 19.5
 * and is stored as 19 sp. default stays 0 sp in both scales.
 */
val compactFontSizes = FontSizes(
    default=0.sp,
    v4=6.sp,
    v6=9.sp,
    v8=12.sp,
    v12=18.sp,
    v13=19.sp,
    v14=21.sp,
    v16=24.sp,
    v18=27.sp,
    v20=30.sp,
    v22=33.sp,
    v24=36.sp,
    v30=45.sp,
    v32=48.sp,
    v48=72.sp,
    v64=96.sp,
    v128=192.sp
)

val LocalFontSize = compositionLocalOf { defaultFontSizes }

@Composable
fun getFontSize() = LocalFontSize.current
