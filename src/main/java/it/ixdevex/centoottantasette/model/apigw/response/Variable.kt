/*
 * Name and value pair read from JSON; both default to empty strings.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import com.google.gson.annotations.SerializedName

data class Variable(
    @field:SerializedName("variableName")
    val variableName: String = "",
    @field:SerializedName("variableValue")
    val variableValue: String = "")
