package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// The theme's locals and style sets under the names that the settings, fingerprint and SOS PC
// screens import from this package; each is the app's one set under that name.

/** The app's colour groups (AppColors). */
val LocalAppColors get() = ColorTheme.LocalAppColors

/** The spacing of the settings rows and sections. */
val LocalSpacing get() = theme.LocalSpacing

/** The text styles of the sans font family, as the settings screen names them. */
object AppTextStyles {
    val SansStyles = TextStyles.SansStyles
}

/** The text styles of the sans font family, as the fingerprint settings name them. */
object TimTextStyles {
    val TimSansStyles = TextStyles.SansStyles
}

/** Headings and bodies by weight, as the SOS PC screen reads them. */
class TimTextStyleGroups {
    val heading = Heading
    val body = Body
    val bold = Bold
    val regular = Regular

    object Heading {
        val timSansBold = TextStyle(fontFamily = AppFontFamilies.fontFamily, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }

    object Body {
        val timSansRegular = TextStyle(fontFamily = AppFontFamilies.fontFamily, fontSize = 14.sp)
    }

    /** Bold texts by size, as the Wi-Fi devices section reads them. */
    object Bold {
        val medium = TextStyle(fontFamily = AppFontFamilies.fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }

    /** Regular texts by size, as the Wi-Fi devices section reads them. */
    object Regular {
        val medium = TextStyle(fontFamily = AppFontFamilies.fontFamily, fontSize = 14.sp)
    }
}

val LocalTimTextStyles = staticCompositionLocalOf { TimTextStyleGroups() }
