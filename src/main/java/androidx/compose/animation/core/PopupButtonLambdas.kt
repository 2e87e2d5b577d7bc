package androidx.compose.animation.core

import arrow.core.Option
import arrow.core.Some
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons

// App lambdas of two captures, selected by [kind]; only the kinds that callers build are here.
class PopupButtonLambdas(@JvmField val kind: Int, @JvmField val e: Any?, @JvmField val f: Any?) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // ListItemContent: the button of a popup with radio buttons shown over a screen; the
        // screen's callback [e] gets the context [f], the button's action and its data.
        6 -> {
            val button = value as PopupWithRadioButtons.Button
            (e as Function3<Any?, Any?, Any?, Any?>?)?.invoke(f, button.action, button.data)
            Unit
        }
        // ModemRepository.observeStatus: a status put on the line's subject goes on; before any, the
        // response saved for the line [f] in the files [e], if there is one.
        9 -> if (value is Some<*>) value else Option.fromNullable((e as ModemFiles).loadSaveResponse(f as String? ?: "").getOrNull())
        else -> throw IllegalArgumentException("PopupButtonLambdas kind $kind")
    }
}
