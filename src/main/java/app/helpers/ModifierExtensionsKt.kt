/*
 * Compose modifier helpers that add system-bar insets, padding, borders and backgrounds from the
 * app's spacing and colour tokens, which are read from composition locals at composition time.
 * Most wrap their work in composed, so they can read those locals without themselves being
 * composable. fillMaxHeightApi35 paints a background that reaches under the status and navigation
 * bars while its content is padded clear of them.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.compose.LocalStrings
import theme.LocalAppColors
import theme.LocalSpacing

/**
 * Pads the content by both the navigation-bar and status-bar insets, so nothing is drawn under
 * either bar.
 */
fun Modifier.withDefaultInset(): Modifier =
    composed {
        navigationBarsPadding()
            .statusBarsPadding()
    }

/**
 * Pads every side by the theme's medium spacing.
 */
fun Modifier.withDefaultPadding(): Modifier =
    composed {
        padding(LocalSpacing.current.medium)
    }

/**
 * The default shape reads LocalSpacing, so callers that pass no shape must be inside a
 * composition.
 */
@Composable
fun Modifier.withColorBorder(shape: RoundedCornerShape = RoundedCornerShape(LocalSpacing.current.small)): Modifier =
    composed { border(LocalSpacing.current.borderWidth, LocalAppColors.current.defaults.outlineVariant, shape) }


fun Modifier.withDefaultBackground(): Modifier =
    composed { background(LocalAppColors.current.defaults.surface) }


/**
 * Fills the full width with backgroundColor, draws a bottom border under the content, and then
 * pads the content by medium spacing. Because drawBehind comes before padding, the border spans
 * the whole unpadded width.
 */
fun Modifier.containerWithBottomBorder(
    backgroundColor: Color,
    borderColor: Color
): Modifier =
    composed {
        // BottomBorderDrawer works in pixels, so the dp border width is converted with the current
        // density.
        val strokeWidth = with(LocalDensity.current) { LocalSpacing.current.borderWidth.toPx() }
        fillMaxWidth()
            .background(backgroundColor)
            .drawBehind(BottomBorderDrawer(strokeWidth = strokeWidth, color = borderColor))
            .padding(
                horizontal = LocalSpacing.current.medium,
                vertical = LocalSpacing.current.medium
            )
    }

/**
 * Builds an empty image vector with zero size and zero viewport.
 */
fun createVector() = ImageVector.Builder(
    defaultWidth = 0.dp,
    defaultHeight = 0.dp,
    viewportWidth = 0f,
    viewportHeight = 0f
).build()

/**
 * Fills the height and paints backgroundColor under the status and navigation bars as well as the
 * element, then pads the content inside those insets.
 */
@Composable
fun Modifier.fillMaxHeightApi35(
    backgroundColor: Color = LocalAppColors.current.defaults.primary,
    borderTag: Color = Color.Transparent
): Modifier {
    val density = LocalDensity.current
    val topInset =
        with(density) { WindowInsets.statusBars.getTop(density).toFloat() }
    val bottomInset =
        with(density) { WindowInsets.navigationBars.getBottom(density).toFloat() }

    // The drawing lambda is rebuilt only when the colours or either inset change.
    val drawBehind = remember<DrawScope.() -> Unit>(backgroundColor, topInset, borderTag, bottomInset) {
        {
            // Draws above and below the element's own bounds by the inset heights: a height of 800
            // with insets of 24 and 48 gives a rect from y=-24 that is 872 tall.
            drawRect(
                backgroundColor,
                topLeft = Offset(0f, -topInset),
                size = size.copy(height = size.height + topInset + bottomInset)
            )
            // The borderTag colour covers only the element's own bounds; with its default
            // transparent colour it leaves the background visible.
            drawRect(
                borderTag,
                topLeft = Offset.Zero,
                size = size.copy(height = size.height)
            )
        }
    }


    // drawBehind comes before the inset padding, so the size it sees still includes the padded
    // area.
    return fillMaxHeight()
        .drawBehind(drawBehind)
        .statusBarsPadding()
        .navigationBarsPadding()
}

/**
 * Null or empty strings become the localized not-available text.
 */
@Composable
fun String?.withFallbackText(): String =
    if (this.isNullOrEmpty()) LocalStrings.current.notAvailable else this

/**
 * The screens' background: a vertical gradient from [top] to [bottom]; left unspecified, both take
 * the theme's screen background colour (a plain fill).
 */
@Composable
fun Modifier.screenBackground(top: Color = Color.Unspecified, bottom: Color = Color.Unspecified): Modifier {
    val base = LocalAppColors.current.sectionsColors.screenBackground
    val from = if (top == Color.Unspecified) base else top
    // With only top given, bottom falls back to top, so the gradient runs from one colour to the
    // same colour and looks like a plain fill.
    val to = if (bottom == Color.Unspecified) from else bottom
    return background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(from, to)))
}
