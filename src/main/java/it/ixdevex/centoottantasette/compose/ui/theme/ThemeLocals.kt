package it.ixdevex.centoottantasette.compose.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.compose.TimSans

// The theme's composition locals under the names that the loader, toolbar and filter composables
// import from this package; the colours are the app's one colour set.

val LocalAppColors = it.ixdevex.centoottantasette.compose.LocalAppColors

/** Sizes of the loading overlay. */
class Spacing(
    val lottieWidth: Dp = 120.dp,
    val lottieHeight: Dp = 120.dp,
    val paddingVertical: Dp = 16.dp
)

val LocalSpacing = staticCompositionLocalOf { Spacing() }

/** Sizes of the toolbar. */
class TimDimensions(
    val toolbarHeight: Dp = 56.dp,
    val toolbarPadding: Dp = 16.dp,
    val iconSize: Dp = 24.dp
)

val LocalTimDimensions = staticCompositionLocalOf { TimDimensions() }

private fun style(size: TextUnit, weight: FontWeight = FontWeight.Normal, color: Color = Color(0xFF1F1F1F)) =
    TextStyle(fontFamily = TimSans, fontSize = size, fontWeight = weight, color = color)

/** Text styles of the loader, toolbar and labels. */
class TimTextStyles {
    val timSans = TimSansStyles
    val timTitle = TimTitle

    object TimSansStyles {
        fun overlineStyle() = style(14.sp, FontWeight.Medium)
        fun labelStyle() = style(12.sp)
        fun captionStyle() = style(12.sp, color = Color(0xFF727272))
    }

    object TimTitle {
        fun toolbarStyle() = style(18.sp, FontWeight.Bold)
    }
}

val LocalTimTextStyles = staticCompositionLocalOf { TimTextStyles() }
