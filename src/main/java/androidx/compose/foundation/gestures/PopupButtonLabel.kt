@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.model.ui.Popup
import java.util.Locale

/**
 * One Function3 backs several lambdas. kind picks the body and captured holds that body's single
 * captured value, so each branch casts captured and the arguments to its own types. Any kind
 * above 3 runs the SSDP branch.
 */
class PopupButtonLabel(
    val captured: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? = when (kind) {
        else -> { // kind 1, the only kind left that the tree constructs
            val button = captured as Popup.Button
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Upper-casing with Locale.ROOT keeps the label independent of the device
                // language, so a Turkish locale does not change how "i" is converted.
                val label = (@Composable { stringResource(button.text) } as Function2<Composer, Int, String>).invoke(composer, 0).uppercase(Locale.ROOT)
                (composer.consume(theme.LocalAppTypography) as theme.AppTypography).label
                (@Composable { Text(label,
                    style = theme.AppTypography.Label.standard) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
