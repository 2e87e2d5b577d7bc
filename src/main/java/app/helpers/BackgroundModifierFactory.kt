/*
 * Builds one of two values depending on kind, behind an untyped three-argument function interface,
 * so one class can serve callbacks whose arguments have different types. For kind 0 it reads
 * spacing and colors from the composition locals and returns a modifier. For any other kind it
 * only checks the argument types and returns Unit.
 */
package app.helpers

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g0_2
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import shapes.CornerShapes

/**
 * Kind 0: composed modifier with a rounded background and a surface-colored border.
 * Otherwise: handler taking a context and a string that does nothing.
 */
@OptIn(InternalComposeApi::class)
class BackgroundModifierFactory(val kind: Int) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException on a mismatched argument; p1 and p3 are
                // checked but not otherwise used.
                p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                composer.startReplaceGroup(1105633902)
                val shape = CornerShapes.uniform(composer.consume(LocalSpacing).frameRadius)
                // The result starts from the empty Modifier, not from p1.
                val bg = Modifier.background(g0_2.d, shape)
                val borderWidth = composer.consume(LocalSpacing).spaceM
                val colors = composer.consume(LocalAppColors).sections.surface
                // The border reuses the background's shape, so the stroke follows the same rounded
                // corners.
                val border = bg.border(borderWidth, colors, shape)
                composer.endReplaceGroup()
                return border
            }

            else -> {
                p1 as Context
                p2 as String
                return Unit
            }
        }
    }
}
