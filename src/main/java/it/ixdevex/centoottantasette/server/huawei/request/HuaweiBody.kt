/*
 * Defines the request bodies placed inside the envelope: a login challenge request, a login, a
 * logout and a value query. Each one subclasses HuaweiBody, so the envelope accepts any of them.
 * Simple XML writes the prefixed element names and the xmlns:u attribute names exactly as given.
 */
package it.ixdevex.centoottantasette.server.huawei.request

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

open class HuaweiBody {

    /**
     * Every field has a default, so a no-argument instance already asks for the admin user's
     * challenge with PKCS5.
     */
    data class HuaweiSaltBody(
        @field:Element(name = "u:GetUserLoginChallenge", required = false) private var requestBody: GetUserLoginChallenge = GetUserLoginChallenge()
    ): HuaweiBody() {
        data class GetUserLoginChallenge(
            @field:Attribute(name = "xmlns:u") private var encodingStyle: String = "urn:schemas-upnp-org:service:DeviceProtection:1",
            @field:Element(name = "ProtocolType") private var protocolType: String = "PKCS5",
            @field:Element(name = "Name") private var username: String = "admin"
        )
    }

    /**
     * Challenge and Authenticator default to empty, so a real login needs a filled-in UserLogin.
     */
    data class HuaweiLoginBody(
        @field:Element(name = "u:UserLogin", required = false) private var requestBody: UserLogin = UserLogin()
    ): HuaweiBody() {
        data class UserLogin(
            @field:Attribute(name = "xmlns:u") private var encodingStyle: String = "urn:schemas-upnp-org:service:DeviceProtection:1",
            @field:Element(name = "Challenge") private var challenge: String = "",
            @field:Element(name = "Authenticator") private var authenticator: String = "",
            @field:Element(name = "ProtocolType") private var protocolType: String = "PKCS5"
        )
    }

    data class HuaweiLogoutBody(
        @field:Attribute(name = "xmlns:u") private var encodingStyle: String = "urn:schemas-upnp-org:service:DeviceProtection:1",
        @field:Element(name = "u:UserLogout", required = false) private var requestBody: String = ""
    ): HuaweiBody()

    /**
     * path carries no annotation and is not serialized. It only seeds the default list, which is
     * written as one inline ContentPath element per entry; for example, ["A","B"] gives two
     * ContentPath elements.
     */
    data class GetValues(private val path: List<String>,
                         @field:Element(name = "u:GetValues", required = false) private var getSupportedDataModels: GetContentPathList = GetContentPathList().apply { searchDepth.addAll(path) }
    ): HuaweiBody() {
        data class GetContentPathList(
            @field:Attribute(name = "xmlns:u", required = false) private var encodingStyle: String = "urn:schemas-upnp-org:service:ConfigurationManagement:2",
            @field:ElementList(inline = true, required = false, entry = "ContentPath") var searchDepth: MutableList<String> = ArrayList()
        )
    }
}
