package it.ixdevex.centoottantasette.utils

/** The values that a test's measured value takes when it has no number. */
object MoneyConstants {
    /** The navigation test's measured value after a failed download. */
    const val ERROR = "ERROR"
}
