package it.ixdevex.centoottantasette.model.apismb

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Both fields default to empty strings, so absent keys read as "".
 */
class ErrorResponse(
    @JsonField("errorCode")
    var errorCode: String = "",
    @JsonField("errorMessage")
    var errorMessage: String = ""
)
