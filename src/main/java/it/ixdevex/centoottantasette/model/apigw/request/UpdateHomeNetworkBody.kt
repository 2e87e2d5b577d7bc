package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * xmlDataRequest is passed on as a plain string. Nothing here builds or checks it.
 */
class UpdateHomeNetworkBody(
    @c_2("cli")
    var cli: String = "",
    @c_2("xmlDataRequest")
    var xmlDataRequest: String = "",
)
