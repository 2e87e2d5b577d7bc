package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Carries only tgu; its default allows construction with no arguments.
 */
class OnlyTguBody(

    @JsonField("tgu")
    var tgu: String = ""

)
