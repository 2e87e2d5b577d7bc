/*
 * Reads the envelope returned after a login request, declaring the s and u namespace prefixes and
 * reusing the response Body type for its content.
 */
package it.ixdevex.centoottantasette.server.huawei.response

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
@NamespaceList(
    value = [Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
             Namespace(prefix = "u", reference = "urn:schemas-upnp-org:service:DeviceProtection:1")]
)
/**
 * Body is required, so a reply without it fails to parse, while a missing encodingStyle attribute
 * just leaves that field null.
 */
data class HuaweiLoginResponse(
    @field:Attribute(name = "encodingStyle", required = false)
    @field:Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    var encodingStyle: String? = null,

    @field:Element(name = "Body")
    @field:Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    var body: Body? = null
)
