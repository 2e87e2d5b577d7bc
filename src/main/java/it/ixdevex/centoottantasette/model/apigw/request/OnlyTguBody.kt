package it.ixdevex.centoottantasette.model.apigw.request

import json.JsonField

/**
 * Carries only tgu; its default allows construction with no arguments.
 */
class OnlyTguBody(

    @JsonField("tgu")
    var tgu: String = ""

)
