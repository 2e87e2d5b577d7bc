package it.ixdevex.centoottantasette.model.apismb

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Token errors nest code and message under errorManagement, not as top-level fields.
 */
data class TokenErrorResponse(
    @JsonField("errorManagement")
    val errorManagement: ErrorManagement = ErrorManagement()
) {
    data class ErrorManagement(
        @JsonField("errorCode")
        val errorCode: String = "",
        @JsonField("errorMessage")
        val errorMessage: String = "",
        @JsonField("gwRequestId")
        val gwRequestId: String = "",
        @JsonField("status")
        val status: String = ""
    )
}
