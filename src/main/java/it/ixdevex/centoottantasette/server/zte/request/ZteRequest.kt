/*
 * Wraps a GetValues body in a SOAP envelope for Simple XML. The public constructor fixes the SOAP
 * encoding style and envelope namespace, so callers supply only the body, written as s:Body.
 */
package it.ixdevex.centoottantasette.server.zte.request

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "s:Envelope", strict = false)
data class ZteRequest private constructor(
    @field:Attribute(name = "s:encodingStyle", required = false)
    private val encodingStyle: String,

    @field:Attribute(name = "xmlns:s", required = false)
    private val xmlns: String,

    @field:Element(
        name = "s:Body",
        required = false
    )
    private var body: GetValues
) {

    constructor(body: GetValues) : this(
        "http://schemas.xmlsoap.org/soap/encoding/",
        "http://schemas.xmlsoap.org/soap/envelope/",
        body
    )

}
