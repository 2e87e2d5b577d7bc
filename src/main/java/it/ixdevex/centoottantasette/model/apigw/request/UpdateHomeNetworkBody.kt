/*
 * Request body pairing a cli value with an XML payload passed as a string.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class UpdateHomeNetworkBody(
    @SerializedName("cli")
    var cli: String = "",
    @SerializedName("xmlDataRequest")
    var xmlDataRequest: String = "",
)
