package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Color(Long) under the name the scheme below calls it by. */
private object c_2 {
    fun i(value: Long) = Color(value)
}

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
        c_2.i(0xFF001692),
        c_2.i(0xFFFFFFFF),
        c_2.i(0xFF122AC2),
        c_2.i(0xFFA0AAFF),
        c_2.i(0xFFBCC2FF),
        c_2.i(0xFF525A96),
        c_2.i(0xFFFFFFFF),
        c_2.i(0xFFB5BCFF),
        c_2.i(0xFF424A85),
        c_2.i(0xFF001692),
        c_2.i(0xFFFFFFFF),
        c_2.i(0xFF122AC2),
        c_2.i(0xFFA0AAFF),
        c_2.i(0xFFF6F6FD),
        c_2.i(0xFF1A1B23),
        c_2.i(0xFFF6F6FD),
        c_2.i(0xFF1C1B1B),
        c_2.i(0xFFE0E3E3),
        c_2.i(0xFF444748),
        c_2.i(0xFF001692),
        c_2.i(0xFF313030),
        c_2.i(0xFFF4F0EF),
        c_2.i(0xFF930009),
        c_2.i(0xFFFFFFFF),
        c_2.i(0xFFBA1A1A),
        c_2.i(0xFFFFCDC7),
        c_2.i(0xFF747878),
        c_2.i(0xFFC4C7C8),
        c_2.i(0xFF000000),
        c_2.i(0xFFFCF8F8),
        c_2.i(0xFFF1EDEC),
        c_2.i(0xFFEBE7E7),
        c_2.i(0xFFE5E2E1),
        c_2.i(0xFFF6F3F2),
        c_2.i(0xFFFFFFFF),
        c_2.i(0xFFDDD9D9)
    )

    /**
     * Returns whatever ThemeColors the nearest provider supplies; it never reads colorScheme.
     */
    @Composable
    fun currentThemeColors(): ThemeColors = LocalThemeColors.current

}
