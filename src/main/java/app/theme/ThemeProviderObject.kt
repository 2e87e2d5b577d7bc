package app.theme

import androidx.compose.runtime.Composable
import app.theme.FontSizes.compactFontSizes
import app.theme.SpacingTokens.LocalCompactSpacing

/** The theme provider under the name the screens (Kotlin and Java) call it by. */
object ThemeProvider {
    /** Provides the app's spacing, font sizes, text styles, colors and strings to [content]. */
    @JvmStatic
    @Composable
    fun provideTheme(
        dimensions: Dimensions = LocalCompactSpacing,
        fontSizes: FontSize = compactFontSizes,
        appTextStyles: TextStyles = TextStyles(),
        appColors: AppColors = AppColors(),
        strings: Strings = Strings(),
        content: @Composable () -> Unit
    ) = app.theme.provideTheme(dimensions, fontSizes, appTextStyles, appColors, strings, content)

    /** The same provider with the default theme values, called as ThemeProvider { ... }. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = provideTheme(content = content)
}
