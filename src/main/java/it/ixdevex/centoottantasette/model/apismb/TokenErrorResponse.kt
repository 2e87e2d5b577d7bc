/*
 * Models a JSON error body that nests its code, message, request id and status under
 * errorManagement.
 */
package it.ixdevex.centoottantasette.model.apismb

import com.google.gson.annotations.SerializedName

data class TokenErrorResponse(
    @SerializedName("errorManagement")
    val errorManagement: ErrorManagement = ErrorManagement()
) {
    /**
     * Because every parameter has a default, Kotlin generates a no-arg constructor, so keys
     * missing from the JSON stay empty.
     */
    data class ErrorManagement(
        @SerializedName("errorCode")
        val errorCode: String = "",
        @SerializedName("errorMessage")
        val errorMessage: String = "",
        @SerializedName("gwRequestId")
        val gwRequestId: String = "",
        @SerializedName("status")
        val status: String = ""
    )
}
