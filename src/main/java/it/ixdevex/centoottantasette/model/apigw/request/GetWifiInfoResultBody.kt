/*
 * Gson request body pairing cli with an operationId, both empty by default.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class GetWifiInfoResultBody(
    @SerializedName("cli")
    var cli: String = "",

    @SerializedName("operationId")
    var operationId: String = ""
)
