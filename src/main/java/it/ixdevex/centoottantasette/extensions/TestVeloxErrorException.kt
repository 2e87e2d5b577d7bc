/*
 * Exception with a fixed default message and a new Exception as cause unless one is given.
 */
package it.ixdevex.centoottantasette.extensions

data class TestVeloxErrorException(
    override val message: String = "TestVeloxError",
    val throwable: Throwable = Exception()
): Exception(message, throwable)
