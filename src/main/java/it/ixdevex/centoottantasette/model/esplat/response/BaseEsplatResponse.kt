/*
 * Shared base for Esplat replies: subclasses bind response, and toEither turns the parsed error
 * and response into Success or an EsplatException Failure.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import it.ixdevex.centoottantasette.model.base.response.BaseResponse

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

import functional.Either

@Root(name = "return", strict = false)
abstract class BaseEsplatResponse<R> : BaseResponse<R>() {

 @field:Element(name = "error", required = false)
 var error = ResponseError()

 abstract var response: R?

 override fun toEither(): Either<Throwable, R> {

  return when {
   // Example: codice 0 with a response gives Success, while any nonzero codice or a missing
   // response element fails.
   error.codice != 0 ||
    response == null       -> Either.Failure(EsplatException(error.codice, error.descrizione))
   else                    -> Either.Success(response!!)
  }
 }
}
