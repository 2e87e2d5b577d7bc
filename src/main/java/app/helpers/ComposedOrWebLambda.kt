/*
 * Acts as a three-argument function that, for type 0, builds a modifier filling and outlining an
 * element in the theme's error colour with rounded corners. It reads the composer from the second
 * argument and gets the spacing and colour theme values through it. Any other type returns false.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.SpacingTokens.LocalSpacing

class ComposedOrWebLambda(private val type: Int) : Function3<Any, Any, Any?, Any> {

    @OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
    override fun invoke(p1: Any, p2: Any, p3: Any?): Any {
        return when (type) {
            0 -> {
                // Composed modifier body: the composer arrives as the second argument
                val composer = p2 as Composer
                // The group opened here must be closed by the endReplaceableGroup below before the
                // modifier is returned.
                composer.startReplaceableGroup(751890706)
                // The corner radius and border width come from LocalSpacing, and the fill and
                // border colour from LocalAppColors, all read through the composer.
                val shape = RoundedCornerShape(composer.consume(LocalSpacing).medium)
                val errorColor = composer.consume(LocalAppColors).defaults.error

                val modifier = Modifier
                    .background(color = errorColor, shape = shape)
                    .border(
                        width = composer.consume(LocalSpacing).borderWidth,
                        color = errorColor,
                        shape = shape
                    )
                composer.endReplaceableGroup()
                modifier
            }

            else -> false
        }
    }
}
