/*
 * Embeds the status code in the message, so 404 gives "HTTP error: 404".
 */
package it.ixdevex.centoottantasette.old2new

data class HttpErrorException(val errorCode: Int) : Exception("HTTP error: $errorCode")
