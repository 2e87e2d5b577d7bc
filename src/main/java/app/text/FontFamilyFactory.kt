package app.text

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** Builds the Compose font families of the app's text styles from their font resources. */
object FontFamilyFactory {
    /** One family of all the given faces. */
    fun create(vararg fonts: Font): FontFamily = FontFamily(*fonts)

    /** A family of the one face. */
    fun createFamily(font: Font): FontFamily = FontFamily(font)
}
