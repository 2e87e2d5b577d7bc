package androidx.compose.foundation.text.input.internal

/**
 * App helpers that R8 merged into this class (written from their callers; only the ones called).
 */
object n0_2 {
    /** Whether [value] starts with any of [prefixes] (firmware name families, e.g. "AGTHP_"). */
    @JvmStatic
    fun O(value: String, vararg prefixes: String): Boolean = prefixes.any { value.startsWith(it) }
}
