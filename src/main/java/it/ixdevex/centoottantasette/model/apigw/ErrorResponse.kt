package it.ixdevex.centoottantasette.model.apigw

import com.google.gson.annotations.SerializedName

/** Rappresenta un errore restituito dalla API */
class ErrorResponse {
    /**
     * Fields absent from the JSON body keep their empty defaults.
     */
    @SerializedName("errorCode") var errorCode: String = ""
    @SerializedName("errorMessage") var errorMessage: String = ""
}
