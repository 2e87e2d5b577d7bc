package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Carries only cli; its default allows construction with no arguments.
 */
class GetWifiInfoBody(

    @JsonField("cli")
    var cli: String = ""

)
