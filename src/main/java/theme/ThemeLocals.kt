package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.compose.TimSans

// The theme's composition locals under the names that the screens import from this package. The
// colours are the app's one colour set (it.ixdevex.centoottantasette.compose.Colors); sizes and text
// styles are the app's font and spacing scale.

val LocalAppColors = it.ixdevex.centoottantasette.compose.LocalAppColors

private fun style(size: TextUnit, weight: FontWeight = FontWeight.Normal, color: Color = Color.Unspecified) =
    TextStyle(fontFamily = TimSans, fontSize = size, fontWeight = weight, color = color)

private val Ink = Color(0xFF1F1F1F)
private val Grey = Color(0xFF727272)
private val Blue = Color(0xFF0033A1)

/** Spacing of lists, rows, modals and controls. */
class Spacing(
    val extraSmall: Dp = 2.dp,
    val small: Dp = 4.dp,
    val smallSpacing: Dp = 4.dp,
    val medium: Dp = 8.dp,
    val mediumSmall: Dp = 6.dp,
    val large: Dp = 16.dp,
    val l: Dp = 16.dp,
    val screenPadding: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val separatorHeight: Dp = 1.dp,
    val rowVerticalPadding: Dp = 8.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 8.dp,
    val listVerticalPadding: Dp = 8.dp,
    val modalPadding: Dp = 24.dp,
    val modalBottomPadding: Dp = 32.dp,
    val sectionSpacing: Dp = 24.dp,
    val itemSpacing: Dp = 8.dp,
    val rowSpacing: Dp = 8.dp,
    val cellSpacing: Dp = 8.dp,
    val valueSpacing: Dp = 4.dp,
    val outerGap: Dp = 16.dp,
    val controlGap: Dp = 8.dp,
    val rowHeight: Dp = 56.dp,
    val valueWidth: Dp = 120.dp,
    val shortcutWidth: Dp = 96.dp,
    val qrCodeSize: Dp = 200.dp,
    val iconSize: Dp = 24.dp,
    val checkboxSize: Dp = 20.dp,
    val switchWidth: Dp = 48.dp,
    val switchOffset: Dp = 2.dp,
    val cornerRadius: Dp = 8.dp,
    val borderWidth: Dp = 1.dp,
    val xxs: Dp = 1.dp,
    val s: Dp = 8.dp,
    val m: Dp = 16.dp,
    val buttonPadding: Dp = 8.dp,
    val sectionGap: Dp = 16.dp,
    val rowVertical: Dp = 12.dp,
    val rowEnd: Dp = 8.dp,
    // The modem sections' header card: inset from the screen edges, raised, with a fixed label column.
    val screenHorizontalPadding: Dp = 16.dp,
    val cardElevation: Dp = 4.dp,
    val cardPadding: Dp = 16.dp,
    val cardVerticalPadding: Dp = 12.dp,
    val labelWidth: Dp = 140.dp,
    // The FWA wizard's indoor and outdoor cards: their gap, the section's bottom space and the cards' images.
    val cardSpacing: Dp = 16.dp,
    val sectionBottomSpace: Dp = 24.dp,
    val imageWidth: Dp = 200.dp,
    val indoorImageHeight: Dp = 160.dp,
    val outdoorImageHeight: Dp = 120.dp
)

val LocalSpacing = staticCompositionLocalOf { Spacing() }

/** Sizes of headers, buttons, icons, results and images. */
class Dimensions(
    val xs: Dp = 1.dp,
    val small: Dp = 4.dp,
    val normal: Dp = 8.dp,
    val large: Dp = 16.dp,
    val spacing: Dp = 8.dp,
    val spacingExtraSmall: Dp = 2.dp,
    val spacingSmall: Dp = 4.dp,
    val spacingMedium: Dp = 8.dp,
    val spacingLarge: Dp = 16.dp,
    val spacingExtraLarge: Dp = 24.dp,
    val spaceXS: Dp = 2.dp,
    val spaceS: Dp = 4.dp,
    val spaceSmall: Dp = 4.dp,
    val spaceM: Dp = 8.dp,
    val spaceMedium: Dp = 8.dp,
    val spaceL: Dp = 16.dp,
    val spaceLarge: Dp = 16.dp,
    val spaceXL: Dp = 24.dp,
    val padding: Dp = 8.dp,
    val paddingSmall: Dp = 4.dp,
    val paddingMedium: Dp = 8.dp,
    val paddingLarge: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val screenPadding: Dp = 16.dp,
    val pagePadding: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalSpacing: Dp = 8.dp,
    val itemVerticalPadding: Dp = 8.dp,
    val messagePadding: Dp = 16.dp,
    val resultItemSpacing: Dp = 8.dp,
    val rowBottomPadding: Dp = 8.dp,
    val titlePadding: Dp = 16.dp,
    val titleBottomPadding: Dp = 8.dp,
    // The help videos' cards: a 16:9 thumbnail with rounded corners, the title beside it.
    val thumbnailWidth: Dp = 120.dp,
    val thumbnailHeight: Dp = 68.dp,
    val thumbnailCornerRadius: Dp = 8.dp,
    val titleStartPadding: Dp = 12.dp,
    val headerHeight: Dp = 56.dp,
    val toolbarHeight: Dp = 56.dp,
    val iconSpacing: Dp = 16.dp,
    val headerBottomPadding: Dp = 8.dp,
    val headerIconSpacing: Dp = 8.dp,
    val arrowBackSize: Dp = 24.dp,
    val closeIconSize: Dp = 24.dp,
    val iconSize: Dp = 24.dp,
    val iconSmall: Dp = 16.dp,
    val iconLarge: Dp = 40.dp,
    val iconSpace: Dp = 8.dp,
    val iconPadding: Dp = 8.dp,
    val iconOffset: Dp = 4.dp,
    val iconButtonPadding: Dp = 8.dp,
    val indicatorSize: Dp = 8.dp,
    val loaderSize: Dp = 64.dp,
    val loaderStrokeWidth: Dp = 4.dp,
    val logoWidth: Dp = 120.dp,
    val logoHeight: Dp = 40.dp,
    val imageWidth: Dp = 160.dp,
    val imageHeight: Dp = 120.dp,
    val tutorialImageSize: Dp = 200.dp,
    val resultIconWidth: Dp = 48.dp,
    val resultIconHeight: Dp = 48.dp,
    val labelWidth: Dp = 120.dp,
    val lineThickness: Dp = 1.dp,
    val borderWidth: Dp = 1.dp,
    val disabledBorderWidth: Dp = 1.dp,
    val cornerRadius: Dp = 8.dp,
    val buttonCornerRadius: Dp = 24.dp,
    val buttonMinWidth: Dp = 120.dp,
    val buttonMinHeight: Dp = 48.dp,
    val buttonHorizontalPadding: Dp = 24.dp,
    val bodyFontSize: TextUnit = 14.sp,
    val bodyLineHeight: TextUnit = 20.sp
)

val LocalDimensions = staticCompositionLocalOf { Dimensions() }

/** Sizes of the welcome screen. */
class Dimens(
    val defaultPadding: Dp = 16.dp,
    val logoTopPadding: Dp = 32.dp,
    val logoWidth: Dp = 120.dp,
    val logoHeight: Dp = 40.dp,
    val welcomeTextBottomPadding: Dp = 24.dp,
    val modemImageSize: Dp = 200.dp,
    val buttonBottomPadding: Dp = 24.dp
)

val LocalDimens = staticCompositionLocalOf { Dimens() }

/** Sizes of the animated dots. */
class AppDimensions(
    val spacingXSmall: Dp = 2.dp,
    val spacingSmall: Dp = 4.dp,
    val spacingMedium: Dp = 8.dp,
    val spacingLarge: Dp = 16.dp,
    val dotSize: Dp = 8.dp,
    val dotSpacing: Dp = 6.dp,
    val iconSize: Dp = 24.dp,
    val lineHeightMedium: TextUnit = 20.sp,
    val lineHeightLarge: TextUnit = 28.sp,
)

val LocalAppDimensions = staticCompositionLocalOf { AppDimensions() }

/** Spacing and icon sizes of the FWA test cards. */
class AppDimens(
    val spacingExtraSmall: Dp = 2.dp,
    val spacingSmall: Dp = 4.dp,
    val spacingMedium: Dp = 8.dp,
    val spacingLarge: Dp = 16.dp,
    val spacingExtraLarge: Dp = 24.dp,
    val iconMedium: Dp = 24.dp
)

val LocalAppDimens = staticCompositionLocalOf { AppDimens() }

/** Text styles by weight of the app's font. */
class TimTextStyles {
    val sans = Sans
    val sansRegular = SansRegular
    val sansMedium = SansMedium
    val sansMediumStyles = SansMedium
    val sansBold = SansBold
    val sansLink = SansLink
    val timSans = TimSansStyles
    val timSansThin = TimSansThin
    val timSansLight = TimSansLight
    val timSansRegular = TimSansRegular
    val timSansBold = TimSansBold
    val primary = Primary
    val secondary = Secondary
    val values = Values
    val labels = Labels
    val base = Base
    val regular = SansRegular
    val medium = SansMedium

    object Sans {
        fun baseStyle() = style(14.sp, color = Ink)
        val bodyMediumStyle = style(14.sp, FontWeight.Medium, Ink)
        fun labelLargeStyle() = style(14.sp, FontWeight.Medium, Ink)
        fun displaySmallStyle() = style(24.sp, FontWeight.Bold, Ink)
        fun buttonStyle() = style(16.sp, FontWeight.Medium)
    }
    object SansRegular {
        fun baseStyle() = style(14.sp, color = Ink)
        fun labelStyle() = style(12.sp, color = Grey)
        fun labelLargeStyle() = style(14.sp, color = Grey)
    }
    object SansMedium {
        fun baseStyle() = style(14.sp, FontWeight.Medium, Ink)
        fun overlineStyle() = style(12.sp, FontWeight.Medium, Grey)
    }
    object SansBold {
        val buttonLabel = style(16.sp, FontWeight.Bold, Color.White)
        val disabledButtonLabel = style(16.sp, FontWeight.Bold, Grey)
        fun bodyStyle() = style(14.sp, FontWeight.Bold, Ink)
    }
    object SansLink { fun baseStyle() = style(14.sp, FontWeight.Medium, Blue).copy(textDecoration = TextDecoration.Underline) }
    object TimSansStyles {
        val title = style(20.sp, FontWeight.Bold, Ink)
        val mediumXs = style(12.sp, FontWeight.Medium, Ink)
    }
    object TimSansThin { fun descriptionStyle() = style(14.sp, FontWeight.Thin, Ink) }
    object TimSansLight {
        val subtitle = style(16.sp, FontWeight.Light, Ink)
        fun labelStyle() = style(12.sp, FontWeight.Light, Grey)
    }
    object TimSansRegular {
        fun titleStyle() = style(18.sp, color = Ink)
        fun bodyStyle() = style(14.sp, color = Ink)
    }
    object TimSansBold { fun headingStyle() = style(22.sp, FontWeight.Bold, Ink) }
    object Primary { val medium = style(14.sp, FontWeight.Medium, Blue) }
    object Secondary { val regular = style(14.sp, color = Grey) }
    object Values {
        val title = style(16.sp, FontWeight.Bold, Ink)
        val body = style(14.sp, color = Ink)
    }
    object Labels {
        val caption = style(12.sp, color = Grey)
        /** A text button's label (the FWA wizard's cancel). */
        fun button() = style(14.sp, FontWeight.Medium, Blue)
    }
    object Base {
        val body = style(14.sp, color = Ink)
        val caption = style(12.sp, color = Grey)
        val overline = style(10.sp, FontWeight.Medium, Grey)
        /** Medium (500) weight on an 18sp line. */
        val leading18S500 = style(14.sp, FontWeight.Medium, Ink).copy(lineHeight = 18.sp)
    }
}

val LocalTimTextStyles = staticCompositionLocalOf { TimTextStyles() }

/** Short labels of the test screens' measures. */
class TimStrings(
    val ping: String = "Ping",
    val ms: String = "ms",
    val min: String = "Min",
    val max: String = "Max"
)

val LocalTimStrings = staticCompositionLocalOf { TimStrings() }

/** Font sizes of the test screens. */
class TimFontSizes(val title: TextUnit = 18.sp)

val LocalTimFontSizes = staticCompositionLocalOf { TimFontSizes() }

/** The FWA tutorial's page: a dark brand background with highlighted words. */
class BrandColors(val palette: Palette = Palette()) {
    class Palette(val background: Color = Color(0xFF0B1E5B), val highlight: Color = Color(0xFFFFC400))
}

val LocalBrandColors = staticCompositionLocalOf { BrandColors() }

/** Typography by role: bodies, titles, labels, captions, headings and buttons. */
class AppTypography {
    val body = Body
    val title = Title
    val caption = Caption
    val label = Label
    val heading = Heading
    val button = Button
    val thin = Thin
    val medium = Medium
    val bold = Bold
    val timSansLight = TimSansLight
    val timSansRegular = TimSansRegular
    val timSansBold = TimSansBold

    object Body {
        val regular = style(14.sp, color = Ink)
        val medium = style(14.sp, FontWeight.Medium, Ink)
        val emphasis = style(14.sp, FontWeight.Bold, Ink)
        val subtitle = style(16.sp, color = Grey)
        val small = style(12.sp, color = Ink)
        val large = style(16.sp, color = Ink)
        val bold = style(14.sp, FontWeight.Bold, Ink)
        fun regular() = regular
        fun secondary() = style(14.sp, color = Grey)
    }
    object Title {
        val standard = style(18.sp, FontWeight.Medium, Ink)
        val large = style(22.sp, FontWeight.Bold, Ink)
        val bold = style(18.sp, FontWeight.Bold, Ink)
        val regular = style(18.sp, color = Ink)
        fun small() = style(16.sp, FontWeight.Medium, Ink)
        fun medium() = style(18.sp, FontWeight.Medium, Ink)
        fun bold() = bold
    }
    object Caption {
        val regular = style(12.sp, color = Grey)
        val small = style(10.sp, color = Grey)
        val medium = style(12.sp, FontWeight.Medium, Grey)
    }
    object Label {
        val standard = style(14.sp, color = Ink)
        val small = style(12.sp, color = Color.White)
        val regular = style(14.sp, color = Ink)
        val medium = style(14.sp, FontWeight.Medium, Ink)
        val bold = style(14.sp, FontWeight.Bold, Ink)
    }
    object Heading {
        val title = style(24.sp, FontWeight.Bold, Ink)
        val button = style(16.sp, FontWeight.Medium, Color.White)
    }
    object Button { val medium = style(16.sp, FontWeight.Medium) }
    object Link { val regular = style(14.sp, FontWeight.Medium, Blue) }
    object Action { fun regular() = style(14.sp, FontWeight.Medium, Blue) }
    object Thin { fun captionStyle() = style(12.sp, FontWeight.Thin, Grey) }
    object Medium {
        fun labelStyle() = style(12.sp, FontWeight.Medium, Ink)
        fun bodyStyle() = style(14.sp, FontWeight.Medium, Ink)
    }
    object Bold {
        fun titleStyle() = style(20.sp, FontWeight.Bold, Ink)
        fun displayStyle() = style(28.sp, FontWeight.Bold, Ink)
    }
    object TimSansLight { fun bodyStyle() = style(14.sp, FontWeight.Light, Ink) }
    object TimSansRegular {
        fun bodyStyle() = style(14.sp, color = Ink)
        fun linkStyle() = style(14.sp, FontWeight.Medium, Blue).copy(textDecoration = TextDecoration.Underline)
    }
    object TimSansBold { fun bodyStyle() = style(14.sp, FontWeight.Bold, Ink) }
}

val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

/** The current typography and colours, as the wizard screens read them. */
@androidx.compose.runtime.Composable
fun appTypography(): AppTypography = LocalAppTypography.current

@androidx.compose.runtime.Composable
fun appColors() = LocalAppColors.current

/** Colours of the buttons and their borders. */
class ColorTheme(val border: Border = Border(), val button: ButtonColors = ButtonColors()) {
    class Border(val disabled: Color = Color(0xFFBDBDBD))
    class ButtonColors(val primary: Primary = Primary())
    class Primary(val container: Color = Blue)
}

val LocalColorTheme = staticCompositionLocalOf { ColorTheme() }

/** The app's texts tree (app.theme.Strings), under the name the popup dialogs read it by. */
val LocalGridState = staticCompositionLocalOf { app.theme.Strings() }
