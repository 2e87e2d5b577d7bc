package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacings of the FWA wizard's sections: outer and inner padding, gaps, icon size and the intro's images. */
class AppSpacing(
    val expandedSpacing: Dp = 16.dp,
    val compactSpacing: Dp = 8.dp,
    val itemSpacing: Dp = 8.dp,
    val iconSize: Dp = 24.dp,
    val imageWidth: Dp = 240.dp,
    val imageHeight: Dp = 160.dp,
)

val LocalAppSpacing = staticCompositionLocalOf { AppSpacing() }
