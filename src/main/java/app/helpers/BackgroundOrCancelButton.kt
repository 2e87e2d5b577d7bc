package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import theme.LocalStrings
import theme.LocalTimTextStyles as LocalTextStyles
import androidx.compose.runtime.Composable

import java.util.Locale

/**
 * Kind 0: composed modifier with a rounded background and border in the same color.
 * Otherwise: content of a text button showing the upper-cased label.
 */
@OptIn(InternalComposeApi::class)
class BackgroundOrCancelButton(val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            // Kind 0 (the background modifier), which only ModemFwaCard (out of the build) uses, is in
            // BackgroundOrCancelButtonUncalledKinds.
            else -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body runs unless changed & 0x11 is exactly 16; in that case the composer
                // decides whether the group may be skipped.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.consume(LocalStrings)
                    // Locale.ROOT keeps the upper-casing independent of the device locale, so for
                    // example a Turkish locale cannot change how the letter i is upper-cased.
                    val text = "Interrompi".uppercase(Locale.ROOT)
                    val textStyles = composer.consume(LocalTextStyles)
                    (@Composable { Text(
                        text, style = textStyles.labels.button()
                    ) } as Function2<Composer, Int, Unit>).invoke(composer, 0)
                } else {
                    // Skipping keeps the text emitted by the previous composition.
                    composer.skipToGroupEnd()
                }
                // The content lambda yields no value, so Unit is returned.
                return Unit
            }
        }
    }
}
