package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import java.util.Locale

/**
 * Upper case button text lambda: shows [text] in upper case, styled with [enabledStyle] when [enabled], else with
 * [disabledStyle].
 */
internal class UpperCaseButtonTextLambda(
    private val text: String,
    private val enabled: Boolean,
    private val enabledStyle: TextStyle,
    private val disabledStyle: TextStyle,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Locale.ROOT keeps upper-casing independent of the device locale. Under a Turkish locale,
        // for instance, "i" would become a dotted capital İ.
        Text(
            text = text.uppercase(Locale.ROOT),
            modifier = modifier,
            style = if (enabled) enabledStyle else disabledStyle
        )
    }
}
