package it.ixdevex.centoottantasette.util

object TriStateUtils {
    /** null (not known) gives UNAVAILABLE. */
    @JvmStatic
    fun fromBoolean(value: Boolean?): TriState = when (value) {
        true -> TriState.TRUE
        false -> TriState.FALSE
        null -> TriState.UNAVAILABLE
    }
}
