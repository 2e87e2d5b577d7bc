/*
 * Gson request body holding only the cli value under key "cli".
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class GetWifiInfoBody(

    @SerializedName("cli")
    var cli: String = ""

)
