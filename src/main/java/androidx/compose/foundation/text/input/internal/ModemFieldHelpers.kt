package androidx.compose.foundation.text.input.internal

/**
 * App helpers that R8 merged into this class (written from their callers; only the ones called).
 */
object ModemFieldHelpers {
    /** Whether [value] starts with any of [prefixes] (firmware name families, e.g. "AGTHP_"). */
    @JvmStatic
    fun startsWithAny(value: String, vararg prefixes: String): Boolean = prefixes.any { value.startsWith(it) }

    /**
     * A Wi-Fi signal strength as dBm: modems that report it as a positive magnitude (55) give its
     * negative (-55); 0 (not reported) stays 0.
     */
    @JvmStatic
    fun signalDbm(value: Int): Int = if (value > 0) -value else value
}
