package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import app.theme.LocalStrings
import app.theme.LocalTextStyles
import shapes.CornerShapes

import java.util.Locale

/**
 * Kind 0: composed modifier with a rounded background and border in the same color.
 * Otherwise: content of a text button showing the upper-cased label.
 */
@OptIn(InternalComposeApi::class)
class BackgroundOrCancelButton(val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 expects a Modifier, Composer and Int; any other argument type throws a
                // ClassCastException.
                p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                composer.startReplaceGroup(-639142882)
                val shape = CornerShapes.uniform(composer.consume(LocalSpacing).radius)
                val color = composer.consume(LocalAppColors).sections.fillVariant
                val background = Modifier.background(color, shape)
                val borderWidth = composer.consume(LocalSpacing).spaceS
                val result = background.border(borderWidth, color, shape)
                composer.endReplaceGroup()
                return result
            }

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
                    x6_2.b(
                        text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        textStyles.labels.button(composer), composer, 0, 0, 131070
                    )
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
