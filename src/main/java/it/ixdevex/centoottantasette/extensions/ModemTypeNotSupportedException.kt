/*
 * Exception for an unsupported modem type, with default message and plain cause.
 */
package it.ixdevex.centoottantasette.extensions

data class ModemTypeNotSupportedException(
    override val message: String = "Modem Type is not supported",
    val throwable: Throwable = Exception()
) : Exception(message, throwable)
