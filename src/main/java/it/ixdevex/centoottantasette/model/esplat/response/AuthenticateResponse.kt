/*
 * Authentication response whose toEither also checks resultCode.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

import functional.Either

@Root(name = "return")
class AuthenticateResponse : BaseEsplatResponse<Authenticate>() {

 @field:Element(name = "response", required = false)
 override var response: Authenticate? = null

 override fun toEither(): Either<Throwable, Authenticate> {

  return when {
   // && binds first, so codice 0 or 1 passes and resultCode must then be 0. A null response fails
   // here and is reported with resultCode 0, so the else branch always has a response.
   error.codice != 0 && error.codice != 1 ||
    response?.resultCode != 0           -> Either.Failure(AuthenticateException(error.codice, response?.resultCode ?: 0))
   else                                 -> Either.Success(response!!)
  }
 }
}
