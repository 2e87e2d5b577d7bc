/*
 * Failure raised by BaseEsplatResponse.toEither with the reply's error codice and descrizione.
 */
package it.ixdevex.centoottantasette.model.esplat.response

data
class EsplatException(val codice: Int,
                      val descrizione: String) :
 Exception()
