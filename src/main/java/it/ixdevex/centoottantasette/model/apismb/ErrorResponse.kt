/*
 * Holds the errorCode and errorMessage of a JSON error body, mapped by Gson.
 */
package it.ixdevex.centoottantasette.model.apismb

import com.google.gson.annotations.SerializedName

class ErrorResponse(
    @SerializedName("errorCode")
    var errorCode: String = "",
    @SerializedName("errorMessage")
    var errorMessage: String = ""
)
