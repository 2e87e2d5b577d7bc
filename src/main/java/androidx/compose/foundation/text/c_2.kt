/*
 * Runs one of two composable bodies chosen by c and returns its result. Kind 0 treats the first
 * argument as a Modifier and reads the a color of the a1_2 consumed from selection c1_2.a. It
 * remembers a d_2 built from that color and returns the modifier extended through n with j_2.b of
 * that block. Every other kind emits a FormControls.textIconRow with the print label, a print icon
 * and the bodyS style, or skips its group.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.layout.SizeKt
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.FormControls
import resources.ImageResources
import theme.LocalTextStyles
import theme.TextStyles

class c_2(@JvmField val c: Int) : (Any?, Any?, Any?) -> Any? {
    // [c] selects which of the merged composable bodies runs.
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (c) {
            0 -> {
                val modifier = scope as androidx.compose.ui.Modifier
                val composer = composerArg as androidx.compose.runtime.Composer
                // This is paired with the endReplaceGroup call below, and the remembered draw
                // block lives inside this group.
                composer.startReplaceGroup(-2126899193)
                val color = (composer.consume(androidx.compose.foundation.text.selection.c1_2.a) as androidx.compose.foundation.text.selection.a1_2).a
                val changed = composer.j(color)
                var cached = composer.rememberedValue()
                // Rebuilds the draw block only when the color changed or nothing is remembered yet.
                if (changed || cached === androidx.compose.runtime.Composer.Empty) {
                    cached = d_2(color)
                    composer.updateRememberedValue(cached)
                }
                val drawBlock = cached as Function1<*, *>
                val result = modifier.n(androidx.compose.ui.draw.j_2.b(androidx.compose.ui.Modifier, drawBlock))
                composer.endReplaceGroup()
                result
            }
            else -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                val changed = changedArg as Int
                // The first argument compares bits 0x11 of changed with 16. Changed 16 gives
                // false, while changed 17 gives 17 and 0x11 = 17, so true. The second argument
                // passes bit 1 alone.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = SizeKt.d(androidx.compose.ui.Modifier, 1.0f)
                    val label = androidx.compose.foundation.lazy.x_2.y(composer, R.string.modem_qrcode_print_label)
                    val bodyS = (composer.consume(LocalTextStyles) as TextStyles).typography.bodyS(composer)
                    FormControls.textIconRow(
                        modifier, false, label,
                        ImageResources.painter(R.drawable.ic_print, composer, 6), bodyS, true, 0.0f,
                        null, 0L, composer, 196662, 448
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
