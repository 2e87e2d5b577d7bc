package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours that the text styles read through ColorTheme.LocalThemeColors: the text colours by
 * role and the default primary. Values are the app's palette (AppColors, ColorTheme.colorScheme).
 */
data class ThemeColors(
    val textColors: TextColors = TextColors(),
    val defaultColors: DefaultColors = DefaultColors()
) {
    data class TextColors(
        val textAppBarText: Color = Color(0xFF122AC2),
        val textColorSelection: Color = Color(0xFFFFFFFF),
        val textPrimary: Color = Color(0xFF1F1F1F),
        val textSecondary: Color = Color(0xFF22262F),
        val textTertiary: Color = Color(0xFFFFFFFF),
        val textQuaternary: Color = Color(0xFF0033A1),
        val textAccent: Color = Color(0xFF0159EA),
        val textMuted: Color = Color(0xFF727272),
        val textEmphasis: Color = Color(0xFF004691),
        val textChipDeviceText: Color = Color(0xFF4C4C4C),
        val bodyText: Color = Color(0xFF1F1F1F)
    )

    data class DefaultColors(val primary: Color = Color(0xFF122AC2))
}
