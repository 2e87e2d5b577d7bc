/*
 * Parses a UserAgent XML element's optional resultCode via Simple XML; -1 remains when absent.
 */
package it.ixdevex.centoottantasette.model.regman.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "UserAgent", strict = false)
class MonRegmanResponse {
    @field:Element(name = "resultCode", required = false)
    var resultCode: Int = -1
}
