package androidx.compose.foundation.text



import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment
import shared.SharedValues
import theme.ThemeState


class b2_2(@JvmField val c: Int) : () -> Any? {
    // [c] selects which of the merged factory bodies runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (c) {
            6 -> {
                MeshDetailFragment()
            }
            7 -> {
                SharedValues.instance
            }
            else -> {
                // Any c outside 0..11, including negatives, answers ThemeState(0).
                ThemeState(0)
            }
        }
    }
}
