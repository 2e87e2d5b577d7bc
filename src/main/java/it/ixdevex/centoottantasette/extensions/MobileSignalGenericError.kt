/*
 * Mobile signal failure exception carrying a default message and a wrapped cause.
 */
package it.ixdevex.centoottantasette.extensions

data class MobileSignalGenericError(
    override val message: String = "Mobile Signal Error",
    val throwable: Throwable = Exception()
) : Exception(message, throwable)
