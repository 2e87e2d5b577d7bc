/*
 * Serializes an outgoing SOAP envelope with Simple XML, wrapping one HuaweiBody subclass as its
 * s:Body element.
 */
package it.ixdevex.centoottantasette.server.huawei.request

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "s:Envelope", strict = false)
data class HuaweiBaseRequests private constructor(
    @field:Attribute(name = "s:encodingStyle", required = false) private val encodingStyle: String,
    @field:Attribute(name = "xmlns:s", required = false) private val xmlns: String,
    @field:Element(name = "s:Body", required = false) private val body: HuaweiBody,
) {
    /**
     * This is the public constructor: callers pass only the body, and both namespace attributes
     * get the standard SOAP URIs.
     */
    constructor(body: HuaweiBody) : this(
        "http://schemas.xmlsoap.org/soap/encoding/",
        "http://schemas.xmlsoap.org/soap/envelope/",
        body,
    )
}
