package it.ixdevex.centoottantasette.ui.lineselect

/**
 * Ignores its argument and always returns the same value for a given px.
 */
class PixelOffsetLambda(val px: Int) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Packs x into the high 32 bits and y (zero) into the low 32 bits
        val packed = (px.toLong() shl 32) or (0L and 0xffffffffL)
        // For example, px = 5 gives 0x0000000500000000.
        return androidx.compose.ui.unit.IntOffset(packed)
    }
}
