/*
 * Exception for a missing device ID, with default message and cause.
 */
package it.ixdevex.centoottantasette.extensions

data class DeviceIdNotAvailableException(override val message: String = "Device ID not available", val throwable: Throwable = Exception()) :
    Exception(message, throwable)
