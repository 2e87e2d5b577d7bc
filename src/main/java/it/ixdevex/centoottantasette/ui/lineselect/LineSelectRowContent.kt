/*
 * Composable content lambda that shows one line item by passing the item, the dismiss and select
 * callbacks and the modifier to LineSelectItem. It ignores its first argument and skips its body
 * when the change flags masked with 0x11 equal 16.
 */
package it.ixdevex.centoottantasette.ui.lineselect

class LineSelectRowContent(
    val item: LineItem,
    val onDismiss: kotlin.Function0<*>,
    val onSelect: kotlin.Function1<*, *>,
    val modifier: androidx.compose.ui.Modifier
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as androidx.compose.runtime.Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            LineSelectComposables.LineSelectItem(item, onDismiss, onSelect, modifier, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}
