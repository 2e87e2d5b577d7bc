package it.ixdevex.centoottantasette.model.apigw.request

import json.JsonField

/**
 * Defaults allow no-arg construction; JsonField keys fix wire names.
 */
data class CheckCustomerOperationBody(

    @JsonField("tgu")
    var tgu: String = "",

    @JsonField("asId")
    var asId: String = ""
)
