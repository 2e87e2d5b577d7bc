/*
 * Holds the Salt and Challenge values from a GetUserLoginChallenge reply. Both stay null when
 * missing, and unknown elements are skipped because strict is false.
 */
package it.ixdevex.centoottantasette.server.huawei.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "GetUserLoginChallengeResponse", strict = false)
@Namespace(reference = "urn:schemas-upnp-org:service:DeviceProtection:1")
data class GetUserLoginChallengeResponse(
    @field:Element(name = "Salt", required = false) var salt: String? = null,
    @field:Element(name = "Challenge", required = false) var challenge: String? = null,
)
