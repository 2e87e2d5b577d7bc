/*
 * Builds the app's single font family from eight bundled faces, six upright weights and two
 * italics, through FontFamilyFactory, and shares it as one value for the text styles.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.text.FontFamilyFactory
import it.ixdevex.centoottantasette.R

/**
 * Each Font pairs a resource with the weight and style it answers to. Note that the heavy file is
 * registered as ExtraBold, not Black.
 */
object AppFontFamilies {
    // The third argument is Normal for the upright faces and Italic for the italic ones
    val fontFamily: FontFamily = FontFamilyFactory.create(
        Font(R.font.tim_sans, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.timsans_light, FontWeight.Light, FontStyle.Normal),
        Font(R.font.timsans_thin, FontWeight.Thin, FontStyle.Normal),
        Font(R.font.timsans_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.timsans_heavy, FontWeight.ExtraBold, FontStyle.Normal),
        Font(R.font.timsans_bold, FontWeight.Bold, FontStyle.Normal),
        Font(R.font.timsans_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.timsans_bolditalic, FontWeight.Bold, FontStyle.Italic)
    )
}
