package app.theme

import androidx.compose.ui.text.font.n_2
import androidx.compose.ui.text.font.o_2
import androidx.compose.ui.text.font.v_2
import app.text.FontFamilyFactory
import it.ixdevex.centoottantasette.R

object AppFontFamilies {
    // The third argument is 12 for the upright faces and 8 for the italic ones
    val fontFamily: o_2 = FontFamilyFactory.create(
        n_2.a(R.font.tim_sans, v_2.M, 12),
        n_2.a(R.font.timsans_light, v_2.L, 12),
        n_2.a(R.font.timsans_thin, v_2.H, 12),
        n_2.a(R.font.timsans_medium, v_2.Q, 12),
        n_2.a(R.font.timsans_heavy, v_2.X, 12),
        n_2.a(R.font.timsans_bold, v_2.Y, 12),
        n_2.a(R.font.timsans_italic, v_2.M, 8),
        n_2.a(R.font.timsans_bolditalic, v_2.Y, 8)
    )
}
