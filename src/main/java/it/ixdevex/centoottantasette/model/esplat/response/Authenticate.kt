/*
 * Holds the authentication payload read from the response element: a result code, cookie entries,
 * the user's identity fields and two Alice fields, each optional and left at its default when
 * absent.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class Authenticate {

 /**
  * Stays 0 when the element is missing, and AuthenticateResponse treats 0 as success.
  */
 @field:Element(name = "resultCode", required = false)
 var resultCode: Int = 0

 @field:ElementList(inline = true, required = false, entry = "cookies")
 var cookies = mutableListOf<Cookie>()

 @field:Element(name = "fiscalCode", required = false)
 var fiscalCode: String = ""

 @field:Element(name = "name", required = false)
 var name: String = ""

 @field:Element(name = "surname", required = false)
 var surname: String = ""

 /**
  * Alice
  */

 @field:Element(name = "usernameAlice", required = false)
 var usernameAlice: String = ""

 /**
  * Defaults to -1, so a missing element can be told apart from a sent 0.
  */
 @field:Element(name = "profiloAlice", required = false)
 var profiloAlice: Int = -1


 class Cookie {

  @field:Element(name = "content", required = false)
  var content: String = ""

  @field:Element(name = "domain", required = false)
  var domain: String = ""

  @field:Element(name = "name", required = false)
  var name: String = ""
 }

}
