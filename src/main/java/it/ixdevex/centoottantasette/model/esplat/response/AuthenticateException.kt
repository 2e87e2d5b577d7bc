/*
 * Failure carrying both the error codice and the authentication resultCode.
 */
package it.ixdevex.centoottantasette.model.esplat.response

data
class AuthenticateException(val codice: Int,
                            val resultCode: Int) :
 Exception()
