/*
 * Maps the SOAP Body of a login challenge reply. Because strict is false, other children are
 * ignored, and the response stays null when it is absent.
 */
package it.ixdevex.centoottantasette.server.huawei.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Body", strict = false)
data class Body(
    @field:Element(name = "GetUserLoginChallengeResponse", required = false)
    @field:Namespace(reference = "urn:schemas-upnp-org:service:DeviceProtection:1")
    var getUserLoginChallengeResponse: GetUserLoginChallengeResponse? = null
)
