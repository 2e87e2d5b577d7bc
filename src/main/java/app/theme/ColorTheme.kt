package app.theme

import androidx.collection.c_2
import androidx.compose.foundation.text.b2_2
import androidx.compose.material3.x0_2
import androidx.compose.material3.y0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.o3_2

object ColorTheme {
    val LocalThemeColors: o3_2<ThemeColors> = o3_2(b2_2(12))

    /**
     * The 35 colours bind by position, so inserting, dropping or reordering one shifts every later
     * role in the scheme.
     */
    val colorScheme: x0_2 = y0_2.e(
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
        c_2.i(0xFFDDD9D9),
        // masks of the arguments left at their defaults
        524288,
        65520
    )

    /**
     * Returns whatever ThemeColors the nearest provider supplies; it never reads colorScheme.
     */
    @Composable
    fun currentThemeColors(): ThemeColors = LocalThemeColors.current

}
