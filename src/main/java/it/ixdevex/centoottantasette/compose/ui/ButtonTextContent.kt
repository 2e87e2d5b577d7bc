/*
 * Composable row content that renders a button label: the provider's text, resolved with the held
 * context and uppercased, styled by the theme's button label typography. p1 is only checked as a
 * RowScope.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import theme.LocalAppTypography
import app.ui.components.TextProvider

class ButtonTextContent(
    private val textProvider: TextProvider,
    private val context: Context,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        p1 as RowScope
        val p2AsComposer = p2 as Composer
        val p3AsInt = p3 as Int

        // When this returns false the body is not emitted and the group is skipped to its end
        // instead.
        if (p2AsComposer.C(p3AsInt and 1, (p3AsInt and 0x11) != 16)) {
            val text = textProvider.resolve(context).uppercase()
            val style = p2AsComposer.consume(LocalAppTypography).buttons.label(p2AsComposer)
            x6_2.b(
                text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                style, p2AsComposer, 0, 0, 131070,
            )
        } else {
            p2AsComposer.skipToGroupEnd()
        }
    }
}
