/*
 * Holds an address, ip and port that Gson reads from the reply.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import com.google.gson.annotations.SerializedName

class Ip2cliResponse : BaseApiGwResponse<Ip2cliResponse>() {
    @SerializedName("address")
    var address: String? = ""

    /**
     * ip and port are val, so only reflective deserialization such as Gson's sets them. address is
     * nullable, unlike these.
     */
    @SerializedName("ip")
    val ip: String = ""

    @SerializedName("port")
    val port: String = ""
}
