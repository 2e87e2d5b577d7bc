package androidx.compose.foundation.text

import app.dispatch2.ModemStateStore

/**
 * App lambdas that R8 merged into one class; [c] selects the body. Only the bodies that the tree
 * calls are here.
 */
class c2_2(@JvmField val c: Int) : () -> Any? {
    override fun invoke(): Any? = when (c) {
        // The TIM Telefono card of the phone screen: the config's section, read when first needed.
        3 -> ModemStateStore.configState.get().modem.configTimTelefono
        else -> throw IllegalArgumentException("c2_2: no body $c")
    }
}
