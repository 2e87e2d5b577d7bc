package androidx.compose.foundation.text



import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment


class MeshDetailFragmentFactory(@JvmField val kind: Int) : () -> Any? {
    // [kind] selects which of the merged factory bodies runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            else -> { // kind 6, the only kind left that the tree constructs
                MeshDetailFragment()
            }
        }
    }
}
