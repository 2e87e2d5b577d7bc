/*
 * Defines two text-size tiers, compact and expanded, where every expanded entry is 1.25 times the
 * compact value. It picks between them from the window size class and orientation. selectFontSizes
 * returns the tier for the current window. LocalFontSizes carries whichever tier a caller provides
 * and falls back to compact, and currentFontSizes reads it.
 */
package app.theme

import android.content.res.Configuration
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.sp

object FontSizes {

    // Tutti i valori in Sp
    val compactFontSizes = FontSize(
        zero   = 0.sp,
        _4sp    = 4.sp,
        _6sp    = 6.sp,
        _8sp    = 8.sp,
        _10sp   = 10.sp,
        _12sp   = 12.sp,
        _13sp   = 13.sp,
        _14sp   = 14.sp,
        _16sp   = 16.sp,
        _18sp   = 18.sp,
        _20sp   = 20.sp,
        _22sp   = 22.sp,
        _24sp   = 24.sp,
        _28sp   = 28.sp,
        _30sp   = 30.sp,
        _32sp   = 32.sp,
        _48sp   = 48.sp,
        _64sp   = 64.sp,
        _128sp  = 128.sp,
    )

    /**
     * For example _14sp is 17.5sp and _128sp is 160sp here, while zero stays 0sp.
     */
    val expandedFontSizes = FontSize(
        zero   = 0.sp,
        _4sp    = 5.sp,
        _6sp    = 7.5.sp,
        _8sp    = 10.sp,
        _10sp   = 12.5.sp,
        _12sp   = 15.sp,
        _13sp   = 16.25.sp,
        _14sp   = 17.5.sp,
        _16sp   = 20.sp,
        _18sp   = 22.5.sp,
        _20sp   = 25.sp,
        _22sp   = 27.5.sp,
        _24sp   = 30.sp,
        _28sp   = 35.sp,
        _30sp   = 37.5.sp,
        _32sp   = 40.sp,
        _48sp   = 60.sp,
        _64sp   = 80.sp,
        _128sp  = 160.sp,
    )

    init {
        // Further scaled sizes, evaluated but not kept
        0.sp
        6.sp
        9.sp
        12.sp
        15.sp
        18.sp
        19.sp
        21.sp
        24.sp
        27.sp
        30.sp
        33.sp
        36.sp
        42.sp
        45.sp
        48.sp
        72.sp
        96.sp
        192.sp
    }

    @Composable
    fun selectFontSizes(): FontSize {
        val widthSize = currentWindowAdaptiveInfo().windowSizeClass
        // True for portrait; any other orientation value takes the landscape branch below.
        val orientation = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
        // Reads as (portrait and minWidthDp ≥ 600) or (landscape and minHeightDp ≥ 480), because
        // && binds tighter than || and any width ≥ 840 already passes ≥ 600. A portrait window
        // 411dp wide stays compact, and one 700dp wide goes expanded.
        return if (orientation && (widthSize.minWidthDp >= 840 || widthSize.minWidthDp >= 600) || !orientation && (widthSize.minHeightDp >= 900 || widthSize.minHeightDp >= 480)) {
            expandedFontSizes
        } else {
            compactFontSizes
        }
    }

    /**
     * Without a provider above, readers get the compact tier whatever the window size.
     */
    val LocalFontSizes: ProvidableCompositionLocal<FontSize> = staticCompositionLocalOf { compactFontSizes }

    @Composable
    fun currentFontSizes() = LocalFontSizes.current

}
