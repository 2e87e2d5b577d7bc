package androidx.compose.foundation.text

import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment

class b2_2(@JvmField val c: Int) : () -> Any? {
    // [c] selects which of the merged factory bodies runs. Kinds 0-5, 10 and the old catch-all were
    // the libraries' own factories (Compose, coil), which only their copies called, and 7 had no
    // caller; they are not here.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (c) {
            6 -> {
                MeshDetailFragment()
            }
            8 -> {
                Unit
            }
            9 -> {
                Unit
            }
            11 -> {
                AppComponentDelegate.instance.delegate.networkClient
            }
            else -> throw IllegalArgumentException("b2_2 kind $c")
        }
    }
}
