/*
 * Carries the error code of a call that did not succeed.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

data class NgaspCallException(val errorCode: String) : Exception()
