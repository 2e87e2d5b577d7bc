package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

class Ip2cliResponse : BaseApiGwResponse<Ip2cliResponse>() {
    /**
     * The only nullable field here, so callers must handle null.
     */
    @c_2("address")
    var address: String? = ""

    @c_2("ip")
    val ip: String = ""

    @c_2("port")
    val port: String = ""
}
