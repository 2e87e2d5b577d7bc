package app.theme

import android.content.res.Configuration
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.sp

/** The sp builders (TextUnit's Int.sp and Double.sp) under the names the sizes below call. */
private object w_2 {
    fun r(value: Int) = value.sp
    fun q(value: Double) = value.sp
}

object FontSizes {

    // Tutti i valori in Sp
    val compactFontSizes = FontSize(
        zero   = w_2.r(0),
        _4sp    = w_2.r(4),
        _6sp    = w_2.r(6),
        _8sp    = w_2.r(8),
        _10sp   = w_2.r(10),
        _12sp   = w_2.r(12),
        _13sp   = w_2.r(13),
        _14sp   = w_2.r(14),
        _16sp   = w_2.r(16),
        _18sp   = w_2.r(18),
        _20sp   = w_2.r(20),
        _22sp   = w_2.r(22),
        _24sp   = w_2.r(24),
        _28sp   = w_2.r(28),
        _30sp   = w_2.r(30),
        _32sp   = w_2.r(32),
        _48sp   = w_2.r(48),
        _64sp   = w_2.r(64),
        _128sp  = w_2.r(128),
    )

    /**
     * Each size is the compact one times 1.25, e.g. 12sp becomes 15sp and 13sp becomes 16.25sp;
     * zero stays zero.
     */
    val expandedFontSizes = FontSize(
        zero   = w_2.r(0),
        _4sp    = w_2.r(5),
        _6sp    = w_2.q(7.5),
        _8sp    = w_2.r(10),
        _10sp   = w_2.q(12.5),
        _12sp   = w_2.r(15),
        _13sp   = w_2.q(16.25),
        _14sp   = w_2.q(17.5),
        _16sp   = w_2.r(20),
        _18sp   = w_2.q(22.5),
        _20sp   = w_2.r(25),
        _22sp   = w_2.q(27.5),
        _24sp   = w_2.r(30),
        _28sp   = w_2.r(35),
        _30sp   = w_2.q(37.5),
        _32sp   = w_2.r(40),
        _48sp   = w_2.r(60),
        _64sp   = w_2.r(80),
        _128sp  = w_2.r(160),
    )

    init {
        // Further scaled sizes, evaluated but not kept
        w_2.r(0)
        w_2.r(6)
        w_2.r(9)
        w_2.r(12)
        w_2.r(15)
        w_2.r(18)
        w_2.r(19)
        w_2.r(21)
        w_2.r(24)
        w_2.r(27)
        w_2.r(30)
        w_2.r(33)
        w_2.r(36)
        w_2.r(42)
        w_2.r(45)
        w_2.r(48)
        w_2.r(72)
        w_2.r(96)
        w_2.r(192)
    }

    /**
     * Reading the configuration here means the choice is made again when the orientation changes.
     */
    @Composable
    fun selectFontSizes(): FontSize {
        val widthSize = currentWindowAdaptiveInfo().windowSizeClass
        // True only for portrait; landscape and undefined orientation both fall to the b checks.
        val orientation = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
        // Portrait turns expanded from a at least 600, since anything at least 840 also passes
        // that; otherwise from b at least 480. Below either, compact.
        return if (orientation && (widthSize.minWidthDp >= 840 || widthSize.minWidthDp >= 600) || !orientation && (widthSize.minHeightDp >= 900 || widthSize.minHeightDp >= 480)) {
            expandedFontSizes
        } else {
            compactFontSizes
        }
    }

    val LocalFontSizes: ProvidableCompositionLocal<FontSize> = staticCompositionLocalOf { compactFontSizes }

    /**
     * Returns the provided FontSize; it does not call selectFontSizes itself.
     */
    @Composable
    fun currentFontSizes() = LocalFontSizes.current

}
