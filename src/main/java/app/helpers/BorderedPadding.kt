/*
 * For kind 0, returns a modifier chain built in three steps: a background, a border line added
 * through Modifier.composed with DrawBorder, then a call to w1_2.g with two spacing values. Any
 * other kind checks for a WebView, a nullable string and a nullable Bitmap, and returns Unit.
 */
package app.helpers

import android.graphics.Bitmap
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.w1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.z0_2
import app.theme.LocalAppColors
import app.theme.LocalSpacing

/**
 * Kind 0: composed modifier with a border line and spacing.
 * Otherwise: page-started handler that does nothing.
 */
@OptIn(InternalComposeApi::class)
class BorderedPadding(val kind: Int) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                composer.startReplaceGroup(-1795785186)
                val bg = Modifier.background(g0_2.d, z0_2.a)
                val borderWidth = composer.consume(LocalSpacing).spaceS
                val color = composer.consume(LocalAppColors).text.body
                // Through composed, DrawBorder runs where the modifier is applied, so the Dp width
                // becomes pixels with that composition's density.
                val border = bg.composed(factory = DrawBorder(borderWidth, color))
                val spaceXL = composer.consume(LocalSpacing).spaceXL
                // spaceXXL is passed before spaceXL, and the bordered chain is the first argument.
                val result = w1_2.g(border, composer.consume(LocalSpacing).spaceXXL, spaceXL)
                composer.endReplaceGroup()
                return result
            }

            else -> {
                p1 as WebView
                p2 as String?
                p3 as Bitmap?
                return Unit
            }
        }
    }
}
