/*
 * Serializable token payload whose value is read from valore inside a nested token element.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path

class WsToken: java.io.Serializable {

    @field:Element(name = "valore", required = false)
    @field:Path("token")
    var token: String = ""
}
