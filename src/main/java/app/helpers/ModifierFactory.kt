/*
 * Dispatches by kind to one of three unrelated jobs behind a single untyped three-argument
 * function. Kind 0 returns a background with a DrawBorder line in the body text color. Kind 1
 * takes the arguments of a WebView file chooser request and returns false. Any other kind acts as
 * a layout measure step.
 */
package app.helpers

import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.z0_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import app.theme.LocalAppColors
import app.theme.LocalSpacing
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.ItemPlacement
import spacing.ListInsets
import units.ConstraintOffsets
import units.LayoutConstraints

/**
 * Kind 0: composed modifier with a border line.
 * Kind 1: file chooser handler that does not handle the request.
 * Otherwise: measure policy that shrinks the content by a horizontal inset on each side.
 */
@OptIn(InternalComposeApi::class)
class ModifierFactory(val kind: Int) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                composer.startReplaceGroup(-782952148)
                val bg = Modifier.background(g0_2.d, z0_2.a)
                val borderWidth = composer.consume(LocalSpacing).spaceS
                val color = composer.consume(LocalAppColors).text.body
                val result = bg.composed(factory = DrawBorder(borderWidth, color))
                composer.endReplaceGroup()
                return result
            }

            // For onShowFileChooser, false means this handler will not invoke the ValueCallback,
            // so the WebView falls back to its default handling.
            1 -> {
                p1 as WebView?
                p2 as ValueCallback<*>?
                p3 as WebChromeClient.FileChooserParams?
                return false
            }

            else -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as LayoutConstraints
                // The list inset is rounded from Dp to whole pixels using the measure scope's
                // density.
                val inset = with(scope) { ListInsets.horizontal.roundToPx() }
                val value = constraints.value
                val horizontal = inset * 2
                // The child is measured with constraints offset by twice the inset horizontally
                // and not at all vertically. Example: a 16 px inset gives an offset of 32.
                val placeable = measurable.measure(ConstraintOffsets.offset(horizontal, 0, value))
                val height = placeable.height
                // The reported width is the child's width minus twice the inset, so with a 16 px
                // inset a 392 px child gives a 360 px layout. Height is kept as is, and
                // ItemPlacement places the child using the inset.
                return scope.layout(
                    placeable.width - horizontal,
                    height,
                    placementBlock = ItemPlacement(placeable, inset, 1)
                )
            }
        }
    }
}
