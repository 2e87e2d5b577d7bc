/*
 * Payload of a session invalidation, holding the esitoOK element's text.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element

class WsInvalidateSession {
    @field:Element(name = "esitoOK", required = false)
    var result: String = ""
}
