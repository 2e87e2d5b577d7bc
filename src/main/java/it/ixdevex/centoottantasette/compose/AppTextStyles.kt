package it.ixdevex.centoottantasette.compose

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.R

/** The app's font family: its regular, medium and bold faces. */
val TimSans = FontFamily(
    Font(R.font.timsans_regular, FontWeight.Normal),
    Font(R.font.timsans_medium, FontWeight.Medium),
    Font(R.font.timsans_bold, FontWeight.Bold)
)

private fun textStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal, color: Color = Color.Unspecified) =
    TextStyle(fontFamily = TimSans, fontWeight = weight, fontSize = size, color = color)

/** Material typography in the app's font. */
val AppTypography = Typography(defaultFontFamily = TimSans)

/**
 * The text styles that the screens read through LocalTextStyles.
 */
class TextStyles {
    val component = Component
    val bold = Bold
    val regular = Regular
    val whiteButton = WhiteButton
    val blueButton = BlueButton
    val modalTitle = ModalTitle
    val shortcutLabel = ShortcutLabel
    val title = Title
    val body = Body
    val paragraph = Paragraph
    val label = Label
    val headings = Headings
    val intro = Intro
    val details = Details
    val action = Action
    val appColors = AppColors
    val subtitle = Subtitle
    val caption = Caption
    val emphasis = Emphasis
    val textColors = TextColors

    object Component {
        val Subtitle3 = textStyle(14.sp, FontWeight.Medium)
        val LabelStandard = textStyle(14.sp, FontWeight.Bold)
        val BodyXS = textStyle(12.sp)
    }

    object Bold {
        @Composable
        fun linkStyle() = textStyle(14.sp, FontWeight.Bold, LocalAppColors.current.text.link)
    }

    object Regular {
        @Composable
        fun labelSmallStyle() = textStyle(12.sp, color = LocalAppColors.current.text.label)
    }

    object WhiteButton {
        @Composable
        fun baseStyle() = textStyle(16.sp, FontWeight.Medium)
    }

    object BlueButton {
        @Composable
        fun style() = textStyle(16.sp, FontWeight.Medium, Color.White)
    }

    object ModalTitle {
        @Composable
        fun style() = textStyle(20.sp, FontWeight.Bold, LocalAppColors.current.text.primary)
    }

    object ShortcutLabel {
        @Composable
        fun style() = textStyle(12.sp, FontWeight.Medium)
    }

    object Title {
        val small = textStyle(16.sp, FontWeight.Medium)
        val large = textStyle(22.sp, FontWeight.Bold)

        @Composable
        fun regular() = textStyle(18.sp, FontWeight.Medium, LocalAppColors.current.text.primary)
    }

    object Body {
        val regular = textStyle(14.sp)
        val h2Black = textStyle(20.sp, FontWeight.Bold, Color.Black)

        @Composable
        fun label() = textStyle(12.sp, color = LocalAppColors.current.text.label)

        @Composable
        fun paragraph() = textStyle(14.sp, color = LocalAppColors.current.text.secondary)

        @Composable
        fun medium() = textStyle(14.sp, FontWeight.Medium)
    }

    object Subtitle {
        @Composable
        fun regular() = textStyle(16.sp, FontWeight.Medium)
    }

    /** Small print: sizes, and a normal (light) and a medium (dark) weight. */
    object Caption {
        @Composable
        fun small() = textStyle(10.sp)

        @Composable
        fun regular() = textStyle(12.sp)

        @Composable
        fun large() = textStyle(14.sp)

        @Composable
        fun light() = textStyle(12.sp)

        @Composable
        fun dark() = textStyle(12.sp, FontWeight.Medium)
    }

    /** Weight (and accent colour) only, to merge into another style with + or merge. */
    object Emphasis {
        @Composable
        fun plain() = TextStyle(fontWeight = FontWeight.Normal)

        @Composable
        fun strong() = TextStyle(fontWeight = FontWeight.Bold)

        @Composable
        fun accent() = TextStyle(fontWeight = FontWeight.Bold, color = LocalAppColors.current.text.highlight)
    }

    object TextColors {
        @Composable
        fun light() = textStyle(14.sp, color = LocalAppColors.current.text.secondary)

        @Composable
        fun dark() = textStyle(14.sp, color = LocalAppColors.current.text.primary)

        @Composable
        fun bodyStyle() = textStyle(14.sp, color = LocalAppColors.current.text.primary)

        @Composable
        fun actionStyle() = textStyle(14.sp, FontWeight.Medium, LocalAppColors.current.text.link)
    }

    /** The label and value of a secondary row: the value is drawn with the accent over the label's style. */
    object Secondary {
        @Composable
        fun defaultStyle() = textStyle(14.sp, color = LocalAppColors.current.text.secondary)

        @Composable
        fun accentStyle() = TextStyle(fontWeight = FontWeight.Medium, color = LocalAppColors.current.text.primary)
    }

    object Subtitles {
        @Composable
        fun subtitleStyle() = textStyle(16.sp, FontWeight.Medium, LocalAppColors.current.text.primary)
    }

    object Paragraph {
        val regular = textStyle(14.sp)
        val semiBold = textStyle(14.sp, FontWeight.SemiBold)
    }

    object Label {
        val bold = textStyle(12.sp, FontWeight.Bold)

        @Composable
        fun regular() = textStyle(12.sp)

        @Composable
        fun dark() = textStyle(12.sp, FontWeight.Medium)
    }

    object Headings {
        @Composable
        fun sectionTitle() = textStyle(20.sp, FontWeight.Bold, LocalAppColors.current.text.primary)

        @Composable
        fun cardTitle() = textStyle(16.sp, FontWeight.Bold, LocalAppColors.current.text.primary)
    }

    object Intro {
        @Composable
        fun text() = textStyle(16.sp, color = LocalAppColors.current.text.secondary)
    }

    object Details {
        @Composable
        fun title() = textStyle(14.sp, FontWeight.Medium, LocalAppColors.current.text.primary)

        @Composable
        fun subtitle() = textStyle(12.sp, color = LocalAppColors.current.text.label)
    }

    object Action {
        @Composable
        fun medium() = textStyle(14.sp, FontWeight.Medium, LocalAppColors.current.text.link)
    }

    object AppColors {
        @Composable
        fun link() = LocalAppColors.current.text.link

        /** Body text in the normal and the medium weight. */
        @Composable
        fun light() = textStyle(14.sp)

        @Composable
        fun medium() = textStyle(14.sp, FontWeight.Medium)
    }
}
