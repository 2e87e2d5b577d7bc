package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacings of the FWA wizard's sections: outer and inner padding, gaps and icon size. */
class AppSpacing(
    val expandedSpacing: Dp = 16.dp,
    val compactSpacing: Dp = 8.dp,
    val itemSpacing: Dp = 8.dp,
    val iconSize: Dp = 24.dp,
)

val LocalAppSpacing = staticCompositionLocalOf { AppSpacing() }
