/*
 * Builds a modifier whose background and border share a single CornerShapes.perCorner shape. The
 * shape takes cornerRadius for its first two corners and radius for its last two. Both colors come
 * from the constructor, and the border width is the small spacing value.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalSpacing
import shapes.CornerShapes

/** Composed modifier: background and border with different corner radii on the two sides. */
@OptIn(InternalComposeApi::class)
class GradientBackground(val backgroundColor: Color, val borderColor: Color) :
    Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceGroup(736432465)
        // The spacing values are read once and reused for both the shape and the border width.
        val dimens = composer.consume(LocalSpacing)
        val shape = CornerShapes.perCorner(
            dimens.cornerRadius,
            dimens.cornerRadius,
            dimens.radius,
            dimens.radius,
        )
        val backgroundModifier = Modifier.background(backgroundColor, shape)
        val result = backgroundModifier.border(dimens.spaceS, borderColor, shape)
        composer.endReplaceGroup()
        return result
    }
}
