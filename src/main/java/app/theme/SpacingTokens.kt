/*
 * Defines two spacing tiers as Dimensions values, compact and expanded, where every expanded entry
 * is 1.25 times the compact value. It picks between them by window size class and orientation,
 * using the same rule as the font-size tiers. LocalSpacing carries the provided tier and defaults
 * to compact, and both currentSpacing and current read it inside composition.
 */
package app.theme

import android.content.res.Configuration
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

object SpacingTokens {
    /**
     * Despite its name this is a plain Dimensions value, not a composition local; it serves as
     * LocalSpacing's default. The names do not follow size order (portion5 is 12dp, portion4 is
     * 14dp), so choose a token by its value.
     */
    val LocalCompactSpacing = Dimensions(
          zero = 0.dp,
      quarter = 1.dp,
        half = 2.dp,
        portion = 3.dp,
        threeQuart = 4.dp,
        small = 6.dp,
        portion1 = 7.dp,
        portion2 = 8.dp,

        portion3 = 10.dp,
        portion5 = 12.dp,
        portion4 = 14.dp,

        regular = 16.dp,
        regular10 = 18.dp,
        regular20 = 20.dp,

        regular30 = 22.dp,
        portion6 = 24.dp,

        regular15 = 26.dp,
        portion6_10 = 28.dp,

        regular40 = 30.dp,
        portion7 = 32.dp,
        portion8 = 34.dp,

        regular70 = 36.dp,
        portion9 = 38.dp,

        portion8_4 = 40.dp,
     portion10_5 = 42.dp,
        large = 46.dp,
        large15 = 48.dp,
        large25 = 54.dp,
        large85 = 56.dp,
        large35 = 58.dp,

        large40 = 64.dp,
        large60 = 70.dp,
        large86 = 76.dp,

        large65 = 78.dp,
        large75 = 86.dp,
        large50 = 94.dp,

        large0 = 100.dp,
        large35_4 = 110.dp,
        large80 = 120.dp,

        large90 = 128.dp,
        large120 = 146.dp,
        large5 = 170.dp,
        up10 = 180.dp,
        up10_5 = 190.dp,
        up15 = 195.dp,
        up20 = 200.dp,
        up0 = 270.dp,
        up0_3 = 300.dp,
        up3 = 450.dp
    )

    /**
     * For example portion2 grows from 8dp to 10dp and up15 from 195dp to 243.75dp, so fractional
     * dp values are expected in this tier.
     */
    val expandedSpacing = Dimensions(
          zero = 0.dp,
      quarter = 1.25.dp,
        half = 2.5.dp,
        portion = 3.75.dp,
        threeQuart = 5.dp,
        small = 7.5.dp,
        portion1 = 8.75.dp,
        portion2 = 10.dp,

        portion3 = 12.5.dp,
        portion5 = 15.dp,
        portion4 = 17.5.dp,

        regular = 20.dp,
        regular10 = 22.5.dp,
        regular20 = 25.dp,

        regular30 = 27.5.dp,
        portion6 = 30.dp,

        regular15 = 32.5.dp,
        portion6_10 = 35.dp,

        regular40 = 37.5.dp,
        portion7 = 40.dp,
        portion8 = 42.5.dp,

        regular70 = 45.dp,
        portion9 = 47.5.dp,

        portion8_4 = 50.dp,
     portion10_5 = 52.5.dp,
        large = 57.5.dp,
        large15 = 60.dp,
        large25 = 67.5.dp,
        large85 = 70.dp,
        large35 = 72.5.dp,

        large40 = 80.dp,
        large60 = 87.5.dp,
        large86 = 95.dp,

        large65 = 97.5.dp,
        large75 = 107.5.dp,
        large50 = 117.5.dp,

        large0 = 125.dp,
        large35_4 = 137.5.dp,
        large80 = 150.dp,

        large90 = 160.dp,
        large120 = 182.5.dp,
        large5 = 212.5.dp,
        up10 = 225.dp,
        up10_5 = 237.5.dp,
        up15 = 243.75.dp,
        up20 = 250.dp,
        up0 = 337.5.dp,
        up0_3 = 375.dp,
        up3 = 562.5.dp
    )

    @Composable
    fun selectSpacing(): Dimensions {
        val widthSize = currentWindowAdaptiveInfo().windowSizeClass
        val orientation = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
        // This is the same test as selectFontSizes, so a window gets expanded spacing exactly when
        // it gets expanded font sizes. Portrait needs minWidthDp ≥ 600 and landscape needs
        // minHeightDp ≥ 480. A landscape phone with minHeightDp 400 stays compact.
        return if (orientation && (widthSize.minWidthDp >= 840 || widthSize.minWidthDp >= 600) || !orientation && (widthSize.minHeightDp >= 900 || widthSize.minHeightDp >= 480)) {
            expandedSpacing
        } else {
            LocalCompactSpacing
        }
    }

    /**
     * Because this is a static local, changing the provided value recomposes everything below the
     * provider, not just the readers.
     */
    val LocalSpacing: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { LocalCompactSpacing }

    @Composable
    fun currentSpacing() = LocalSpacing.current

    /** The provided spacing, in the property form the start guide reads. */
    val current: Dimensions
        /**
         * The getter is composable, so current can only be read during composition, and it returns
         * the same value as currentSpacing().
         */
        @Composable get() = LocalSpacing.current
}
