package androidx.compose.foundation.text.contextmenu.internal

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp

/**
 * The icon box of a text classification menu item (the library keeps its own private): a 24dp box
 * that draws the item's drawable. TextClassificationIconContent (the item's leading icon) calls it as TextClassificationIconBox.IconBox(drawable, composer, changed).
 */
object TextClassificationIconBox {
    private val iconBox: @Composable (Drawable) -> Unit = { drawable ->
        Box(Modifier.size(24.dp).drawBehind {
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(drawContext.canvas.nativeCanvas)
        })
    }

    fun IconBox(drawable: Drawable, composer: Composer, changed: Int) {
        // The caller's changed flags are for its own parameter slots; 0 lets the box compare the drawable itself.
        unchecked<(Drawable, Composer, Int) -> Unit>(iconBox).invoke(drawable, composer, 0)
    }
}

/** [value] as [T] with a plain class cast: an `as` to a function type checks the arity, which ComposableLambdaImpl (every arity) fails. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
