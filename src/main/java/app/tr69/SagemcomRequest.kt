/*
 * Wraps a GetParameterValuesRequest as the body of a SOAP envelope for XML serialization, with the
 * envelope namespace as a default attribute.
 */
package app.tr69

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "soap-env:Envelope", strict = false)
data class SagemcomRequest(

    @field:Attribute(name = "xmlns:soap-env", required = false)
    private val encodingStyle: String = "http://schemas.xmlsoap.org/soap/envelope/",

    @field:Element(name = "soap-env:Body", required = false)
    private var body: GetParameterValuesRequest,

)
