package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults allow no-arg construction; JsonField keys fix wire names.
 */
data class CheckCustomerOperationBody(

    @JsonField("tgu")
    var tgu: String = "",

    @JsonField("asId")
    var asId: String = ""
)
