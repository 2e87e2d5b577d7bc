package it.ixdevex.centoottantasette.model.apigw.response

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults allow construction without arguments, giving an empty id and empty variable list.
 */
data class Resource(
    @JsonField("resourceID") val resourceID: String = "",
    @JsonField("variable") val variable: List<Variable> = listOf()
)
