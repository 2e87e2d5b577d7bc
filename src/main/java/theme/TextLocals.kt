package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.compose.TimSans

// The texts and the typography that the home's line status, the settings (profile, notifications),
// the radio options and the test velox rows read from this package.

private fun textStyle(size: TextUnit, weight: FontWeight = FontWeight.Normal, color: Color = Color(0xFF1F1F1F)) =
    TextStyle(fontFamily = TimSans, fontSize = size, fontWeight = weight, color = color)

/** Fixed texts of the screens, by section. */
class Texts {
    val EMPTY = ""
    val INTERNET = "Internet"
    val TELEFONO = "Telefono"
    val TV = "TV"
    val MAIL = "Mail"
    val home = Home()
    val settings = Settings()

    class Home {
        val lineStatus = LineStatus()

        class LineStatus {
            val LINEA_E_ASSISTENZA = "Linea e assistenza"
            val GUASTO_IN_ZONA = "È in corso un guasto nella tua zona"
            val CONTATTA_SERVIZIO_CLIENTI = "Per assistenza contatta il servizio clienti"
        }
    }

    class Settings {
        val profile = Profile

        /** The profile's texts: its labels are written in place on the screen. */
        object Profile
    }
}

val LocalStrings = staticCompositionLocalOf { Texts() }

/** Text styles by role and weight. */
class Typography {
    val styles = Styles
    val body = Body
    val label = Label
    val caption = Caption
    val bold = Bold
    val regular = Regular

    object Styles {
        val body = textStyle(14.sp)
        val title = textStyle(18.sp, FontWeight.Medium)
        fun baseStyle() = textStyle(14.sp)
        fun bodyStyle() = textStyle(14.sp, color = Color(0xFF4C4C4C))
    }

    object Body {
        val regular = textStyle(14.sp)
        val emphasis = textStyle(14.sp, FontWeight.Bold)
        fun bodySmallStyle() = textStyle(12.sp)
    }

    object Label { val regular = textStyle(12.sp, color = Color(0xFF727272)) }

    object Caption { val bold = textStyle(12.sp, FontWeight.Bold) }

    object Bold { val body = textStyle(14.sp, FontWeight.Bold) }

    object Regular {
        /** The notifications' headings, on the settings' blue page: white. */
        val title = textStyle(18.sp, color = Color.White)
        val body = textStyle(14.sp)
        fun titleStyle() = textStyle(12.sp, color = Color(0xFF727272))
        fun labelStyle() = textStyle(16.sp, FontWeight.Medium)
    }
}

val LocalTypography = staticCompositionLocalOf { Typography() }

/** Font sizes by role, as the FWA (its test tutorial too), identification, guest and test screens read them. */
class FontSizes(
    val small: TextUnit = 12.sp,
    val regular: TextUnit = 14.sp,
    val body: TextUnit = 14.sp,
    val bodySize: TextUnit = 14.sp,
    val size14Sp: TextUnit = 14.sp,
    val linkSize: TextUnit = 14.sp,
    val titleFontSize: TextUnit = 22.sp,
    val bodyLineHeight: TextUnit = 20.sp,
    val captionLineHeight: TextUnit = 16.sp,
    val cardTitle: TextUnit = 20.sp
)

val LocalFontSizes = staticCompositionLocalOf { FontSizes() }

/** The theme's locals under the holders the QR code result screens read them from. */
object ThemeTokens {
    val LocalAppTheme get() = theme.LocalAppTheme
}

object TextStyleTokens {
    val LocalTextStyles get() = LocalTimTextStyles
}

/** The app's texts by section (app.theme.Strings' sections, e.g. testVelox). */
val LocalAppStrings = staticCompositionLocalOf { app.theme.Strings().section }
