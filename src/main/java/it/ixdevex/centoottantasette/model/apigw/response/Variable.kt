package it.ixdevex.centoottantasette.model.apigw.response

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults for both fields let it be built with no arguments.
 */
data class Variable(
    @field:JsonField("variableName")
    val variableName: String = "",
    @field:JsonField("variableValue")
    val variableValue: String = "")
