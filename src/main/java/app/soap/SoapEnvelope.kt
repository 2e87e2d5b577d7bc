/*
 * Wraps a GetValues request in a SOAP message with a soap:Envelope root, carrying the SOAP and
 * UPnP ConfigurationManagement namespace declarations as attributes and the request as soap:Body.
 */
package app.soap

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "soap:Envelope", strict = false)
class SoapEnvelope constructor(
    body: GetValues
) {
    @field:Attribute(name = "xmlns:soap", required = false)
    private val xmlns: String = "http://schemas.xmlsoap.org/soap/envelope/"

    /**
     * Declares the u prefix that GetValues uses for its element name.
     */
    @field:Attribute(name = "xmlns:u", required = false)
    private var xmlnspath: String="urn:schemas-upnp-org:service:ConfigurationManagement:2"

    /**
     * Written as soap:Body around the GetValues content.
     */
    @field:Element(name = "soap:Body", required = false)
    private var body: GetValues = body
}
