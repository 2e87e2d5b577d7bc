package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Both fields default to empty, so construction needs no arguments.
 */
class GetWifiInfoResultBody(
    @JsonField("cli")
    var cli: String = "",

    @JsonField("operationId")
    var operationId: String = ""
)
