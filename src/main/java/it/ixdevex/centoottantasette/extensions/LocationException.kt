/*
 * Location failure exception whose message defaults to empty, cause to Exception.
 */
package it.ixdevex.centoottantasette.extensions

data class LocationException(override val message: String = "", val throwable: Throwable = Exception()) : Exception(message, throwable)
