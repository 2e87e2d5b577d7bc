package it.ixdevex.centoottantasette.model.apigw.request

import json.JsonField

/**
 * Carries only cli; its default allows construction with no arguments.
 */
class GetWifiInfoBody(

    @JsonField("cli")
    var cli: String = ""

)
