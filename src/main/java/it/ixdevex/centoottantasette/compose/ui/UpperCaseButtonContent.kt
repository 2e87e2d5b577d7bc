/*
 * Shows a button label in upper case, styled with one of two TextStyles chosen by whether the
 * button is enabled.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.k2_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class UpperCaseButtonContent(
    private val text: String,
    private val enabled: Boolean,
    private val enabledColors: androidx.compose.ui.text.TextStyle,
    private val disabledColors: androidx.compose.ui.text.TextStyle,
    private val modifier: Modifier
) : Function3<k2_2, Composer, Int, Unit> {
    override fun invoke(p1: k2_2, p2: Composer, p3: Int) {
        if (velocity.C(p3 and 1, (p3 and 0x11) != 16)) {
            // uppercase() does not depend on the device locale, so "invia" always becomes "INVIA".
            val upperText = text.uppercase()
            // Despite their names, the two values are whole TextStyles, not just colors.
            val colors = if (enabled) enabledColors else disabledColors
            x6_2.b(upperText, modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, colors, p2, 0, 0, 131068)
        } else {
            p2.v()
        }
    }
}
