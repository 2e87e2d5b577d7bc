/*
 * Gson-mapped resource that pairs an ID with its Variable list; both start empty by default.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import com.google.gson.annotations.SerializedName

data class Resource(
    @SerializedName("resourceID") val resourceID: String = "",
    @SerializedName("variable") val variable: List<Variable> = listOf()
)
