/*
 * Exception whose message has a fixed default and whose cause defaults to a new Exception.
 */
package it.ixdevex.centoottantasette.extensions

data class OperationNotSupportedException(
    override val message: String = "Current operation is not supported",
    val throwable: Throwable = Exception()
) : Exception(message, throwable)
