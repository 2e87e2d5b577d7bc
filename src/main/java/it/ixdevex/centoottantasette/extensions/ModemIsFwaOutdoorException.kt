/*
 * Exception for a modem that is an outdoor FWA unit.
 */
package it.ixdevex.centoottantasette.extensions

data class ModemIsFwaOutdoorException(
    override val message: String = "Modem is FWA Outdoor",
    val throwable: Throwable = Exception()
) : Exception(message, throwable)
