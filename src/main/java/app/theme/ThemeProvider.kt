/*
 * Wraps content in a CompositionLocalProvider that publishes spacing, font sizes, text styles,
 * colors, a strings object and a ripple configuration, so any composable called inside content can
 * read them through the matching composition locals; callers may pass their own values or fall
 * back to the compact spacing and font sizes and freshly built default style, color and strings
 * objects.
 */
package app.theme

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.ColorTheme.LocalAppColors
import app.theme.FontSizes.LocalFontSizes
import app.theme.FontSizes.compactFontSizes
import app.theme.GridDefaults.LocalGridState
import app.theme.SpacingTokens.LocalCompactSpacing
import app.theme.SpacingTokens.LocalSpacing
import app.ui.MaterialDefaults

/**
 * Provides the app's spacing, font sizes, text styles, colors and strings to [content].
 */
@Composable
fun provideTheme(
    dimensions: Dimensions = LocalCompactSpacing,
    fontSizes: FontSize = compactFontSizes,
    appTextStyles: TextStyles = TextStyles(),
    appColors: AppColors = AppColors(),
    strings: Strings = Strings(),
    content: @Composable () -> Unit
) {
    // The strings argument is provided through LocalGridState, so code reading those strings must
    // use that local; the ripple alpha comes from MaterialDefaults.defaultValue and cannot be
    // changed through a parameter.
    CompositionLocalProvider(
        LocalSpacing provides dimensions,
        LocalFontSizes provides fontSizes,
        LocalTextStyles provides appTextStyles,
        LocalAppColors provides appColors,
        LocalGridState provides strings,
        LocalRippleConfiguration provides RippleConfiguration(rippleAlpha = MaterialDefaults.defaultValue)
    ) {
        // Content sees these values only inside this provider scope; composables outside it get
        // whatever defaults the locals themselves declare.
        content()
    }
}
