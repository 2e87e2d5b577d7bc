package androidx.compose.foundation.layout

import it.ixdevex.centoottantasette.model.ui.Popup

/**
 * Merged one-argument callback; kind 3 (the only one the built code constructs, in ListItemContent) is
 * the button of a popup shown over a screen: the screen's callback [first] gets the context
 * [second], the button's action and its data.
 */
class PopupButtonCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            else -> {
                val button = p1 as Popup.Button
                (first as Function3<Any?, Any?, Any?, Any?>?)?.invoke(second, button.action, button.data)
            }
        }
        return Unit
    }
}
