package it.ixdevex.centoottantasette.util

/** A modem flag that is on, off, or not reported by the modem. */
enum class TriState {
    TRUE, FALSE, UNAVAILABLE;

    fun isTrue(): Boolean = this == TRUE

    /** Same as isTrue(), in the property form that some callers use. */
    val isTrue: Boolean
        @JvmName("isTrueValue") get() = this == TRUE

    /** true or false, or null when the modem does not report the flag. */
    fun asBoolean(): Boolean? = when (this) {
        TRUE -> true
        FALSE -> false
        UNAVAILABLE -> null
    }

    companion object {
        /** "1", "true", "on", "enabled", "yes" give TRUE; "0", "false", "off", "disabled", "no" give FALSE. */
        @JvmStatic
        fun fromString(value: String?): TriState = when (value?.trim()?.lowercase()) {
            "1", "true", "on", "enabled", "enable", "yes" -> TRUE
            "0", "false", "off", "disabled", "disable", "no" -> FALSE
            else -> UNAVAILABLE
        }

        @JvmStatic
        fun of(value: String?): TriState = fromString(value)
    }
}
