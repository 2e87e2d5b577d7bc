package androidx.compose.foundation.text

import app.dispatch2.ModemStateStore

/**
 * App lambdas that R8 merged into one class; [kind] selects the body. Only the bodies that the tree
 * calls are here.
 */
class TimTelefonoConfigReader(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The TIM Telefono card of the phone screen: the config's section, read when first needed.
        3 -> ModemStateStore.configState.get().modem.configTimTelefono
        else -> throw IllegalArgumentException("TimTelefonoConfigReader: no body $kind")
    }
}
