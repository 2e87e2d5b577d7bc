/*
 * Exception carrying a web service error code and its description.
 */
package it.ixdevex.centoottantasette.model.ws.response

open class WsException(val codice: String, val descrizione: String) : Exception()
