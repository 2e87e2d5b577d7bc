/*
 * Marks errors that come from the token request.
 */
package it.ixdevex.centoottantasette.model.ws.response

class WsTokenException(codice: String, descrizione: String) : WsException(codice, descrizione)
