package app.theme

import androidx.compose.material3.d4_2
import androidx.compose.material3.f4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.MaterialDefaults

/**
 * Provides the app's spacing, font sizes, text styles, colors and strings to [content].
 */
@Composable
fun provideTheme(
    dimensions: Dimensions = LocalCompactSpacing,
    fontSizes: FontSizeSet = compactFontSizes,
    appTextStyles: AppTextStyles = AppTextStyles(),
    appColors: AppColors = AppColors(),
    strings: Strings = Strings(),
    content: @Composable () -> Unit
) {
    // Values here reach only composables inside this block; a nested provider of the same local
    // overrides them below it.
    CompositionLocalProvider(
        LocalSpacing provides dimensions,
        LocalFontSizes provides fontSizes,
        LocalAppTextStyles provides appTextStyles,
        LocalAppColors provides appColors,
        LocalGridState provides strings,
        f4_2.a provides d4_2(2, MaterialDefaults.defaultValue)
    ) {
        // Composed inside the provider so it reads these values.
        content()
    }
}
