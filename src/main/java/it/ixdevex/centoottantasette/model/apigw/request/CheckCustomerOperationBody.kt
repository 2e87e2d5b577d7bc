package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

/**
 * Defaults allow no-arg construction; SerializedName keys fix wire names.
 */
data class CheckCustomerOperationBody(

    @SerializedName("tgu")
    var tgu: String = "",

    @SerializedName("asId")
    var asId: String = ""
)
