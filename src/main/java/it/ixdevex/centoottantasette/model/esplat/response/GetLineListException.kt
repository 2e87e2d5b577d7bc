/*
 * Failure carrying the reply error code codice, so callers can see which code was refused.
 */
package it.ixdevex.centoottantasette.model.esplat.response

data class GetLineListException(val codice: Int) : Exception()
