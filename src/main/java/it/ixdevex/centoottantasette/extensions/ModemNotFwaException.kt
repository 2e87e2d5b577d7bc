/*
 * Exception for a modem that is not an FWA model.
 */
package it.ixdevex.centoottantasette.extensions

data class ModemNotFwaException(
    override val message: String = "Modem is not an FWA Model",
    val throwable: Throwable = Exception()
) : Exception(message, throwable)
