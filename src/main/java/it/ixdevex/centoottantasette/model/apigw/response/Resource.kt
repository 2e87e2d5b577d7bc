package it.ixdevex.centoottantasette.model.apigw.response

import json.JsonField

/**
 * Defaults allow construction without arguments, giving an empty id and empty variable list.
 */
data class Resource(
    @JsonField("resourceID") val resourceID: String = "",
    @JsonField("variable") val variable: List<Variable> = listOf()
)
