/*
 * Returns a modifier made of a background followed by a solid stroke. The stroke uses the theme's
 * body text color and the small spacing value as its width, and it shares its shape with the
 * background.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.z0_2
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import strokes.Strokes

/** Composed modifier: plain background with a stroke in the body text color. */
@OptIn(InternalComposeApi::class)
class BorderBackground : Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // The group opened here is closed just before returning, and every composer.consume read
        // happens between the two calls.
        composer.startReplaceGroup(-983660711)
        val shape = z0_2.a
        val backgroundModifier = Modifier.background(g0_2.d, shape)
        val borderWidth = composer.consume(LocalSpacing).spaceS
        val stroke = Strokes.solid(borderWidth, composer.consume(LocalAppColors).text.body)
        // The width and brush are taken from the Strokes value and passed to o_2 together with the
        // same shape.
        val result = backgroundModifier.then(o_2(stroke.width, stroke.brush, shape))
        composer.endReplaceGroup()
        return result
    }
}
