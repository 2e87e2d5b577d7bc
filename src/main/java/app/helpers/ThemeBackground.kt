/*
 * Produces a modifier that fills a rounded shape with the theme's section fill color and draws a
 * border in that same color and shape. The border width is the small spacing value, so the border
 * matches the fill instead of contrasting with it.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import shapes.CornerShapes

/** Composed modifier: rounded background with a border in the same color. */
@OptIn(InternalComposeApi::class)
class ThemeBackground : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceGroup(-2088359842)
        // The corner radius and border width are read from LocalSpacing separately, both inside
        // the group opened just before.
        val shape = CornerShapes.uniform(composer.consume(LocalSpacing).radius)
        val color = composer.consume(LocalAppColors).sections.fill
        val background = Modifier.background(color, shape)
        val borderWidth = composer.consume(LocalSpacing).spaceS
        val result = background.border(borderWidth, color, shape)
        composer.endReplaceGroup()
        return result
    }
}
