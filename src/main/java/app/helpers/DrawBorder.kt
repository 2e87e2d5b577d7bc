/*
 * Converts a Dp width to pixels with the current density and keeps a BorderDrawer for that width
 * and color in the composer's remembered slot. The kept drawer is passed with a fresh Modifier to
 * j_2.a, and that call's result is returned.
 */
package app.helpers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Composed modifier that draws a border line of the given width and color. */
@OptIn(InternalComposeApi::class)
class DrawBorder(val width: Dp, val color: Color) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceGroup(1110191597)
        val widthPx = with(composer.consume(LocalDensity)) { width.toPx() }
        // Uses or rather than || so both changed calls always run and record their slots. A change
        // in either the pixel width or the packed color rebuilds the drawer.
        val invalid = composer.changed(widthPx) or composer.changed(color.value.toLong())
        var drawer = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on the first composition.
        if (invalid || drawer == Composer.Empty) {
            drawer = BorderDrawer(widthPx, color)
            composer.updateRememberedValue(drawer)
        }
        val result = androidx.compose.ui.draw.j_2.a(Modifier, drawer as Function1<*, *>)
        composer.endReplaceGroup()
        return result
    }
}
