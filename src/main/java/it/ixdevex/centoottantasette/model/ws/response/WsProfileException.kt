/*
 * Marks errors that come from the profile request.
 */
package it.ixdevex.centoottantasette.model.ws.response

class WsProfileException(codice: String, descrizione: String) : WsException(codice, descrizione)
