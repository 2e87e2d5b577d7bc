package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import shapes.CornerShapes

/** Kinds of BackgroundOrCancelButton that no built file constructs, moved out of the class unchanged. */
@OptIn(InternalComposeApi::class)
object BackgroundOrCancelButtonUncalledKinds {
    fun invoke(kind: Int, p1: Any?, p2: Any?, p3: Any?): Any? {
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

        }
        return null
    }
}
