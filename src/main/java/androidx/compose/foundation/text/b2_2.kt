package androidx.compose.foundation.text



import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment


class b2_2(@JvmField val c: Int) : () -> Any? {
    // [c] selects which of the merged factory bodies runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (c) {
            else -> { // kind 6, the only kind left that the tree constructs
                MeshDetailFragment()
            }
        }
    }
}
