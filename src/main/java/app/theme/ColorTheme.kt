package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ColorTheme {
    val LocalThemeColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { ThemeColors() }

    /** The same local under the name the text styles read it by. */
    val LocalColors: ProvidableCompositionLocal<ThemeColors> get() = LocalThemeColors

    /** The app's colour groups (AppColors) that the screens read. */
    val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors() }

    /**
     * The 36 colours bind by position, so inserting, dropping or reordering one shifts every later
     * role in the scheme.
     */
    val colorScheme: ColorScheme = lightColorScheme(
        Color(0xFF001692),
        Color(0xFFFFFFFF),
        Color(0xFF122AC2),
        Color(0xFFA0AAFF),
        Color(0xFFBCC2FF),
        Color(0xFF525A96),
        Color(0xFFFFFFFF),
        Color(0xFFB5BCFF),
        Color(0xFF424A85),
        Color(0xFF001692),
        Color(0xFFFFFFFF),
        Color(0xFF122AC2),
        Color(0xFFA0AAFF),
        Color(0xFFF6F6FD),
        Color(0xFF1A1B23),
        Color(0xFFF6F6FD),
        Color(0xFF1C1B1B),
        Color(0xFFE0E3E3),
        Color(0xFF444748),
        Color(0xFF001692),
        Color(0xFF313030),
        Color(0xFFF4F0EF),
        Color(0xFF930009),
        Color(0xFFFFFFFF),
        Color(0xFFBA1A1A),
        Color(0xFFFFCDC7),
        Color(0xFF747878),
        Color(0xFFC4C7C8),
        Color(0xFF000000),
        Color(0xFFFCF8F8),
        Color(0xFFF1EDEC),
        Color(0xFFEBE7E7),
        Color(0xFFE5E2E1),
        Color(0xFFF6F3F2),
        Color(0xFFFFFFFF),
        Color(0xFFDDD9D9)
    )

    /**
     * Returns whatever ThemeColors the nearest provider supplies; it never reads colorScheme.
     */
    @Composable
    fun currentThemeColors(): ThemeColors = LocalThemeColors.current

}
