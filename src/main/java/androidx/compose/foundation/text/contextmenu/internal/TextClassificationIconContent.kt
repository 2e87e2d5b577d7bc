/*
 * Draws the text classification icon for the stored drawable as a composable that receives a tint
 * Color, a Composer and changed flags, and it skips drawing when the composer reports that nothing
 * needs to run.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package androidx.compose.foundation.text.contextmenu.internal

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer

class TextClassificationIconContent(
    private val drawable: Drawable,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val tint = (arg1 as androidx.compose.ui.graphics.Color).value
        val composer = arg2 as Composer
        val changed = (arg3 as Number).toInt()
        // This check masks the flags with 17 instead of 3. When composer.shouldExecute returns false,
        // composer.skipToGroupEnd() skips drawing.
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            TextClassificationIconBox.IconBox(drawable, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
