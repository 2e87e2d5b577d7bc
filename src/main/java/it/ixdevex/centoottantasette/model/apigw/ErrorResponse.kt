package it.ixdevex.centoottantasette.model.apigw

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/** Rappresenta un errore restituito dalla API */
class ErrorResponse {
    /**
     * Fields absent from the JSON body keep their empty defaults.
     */
    @c_2("errorCode") var errorCode: String = ""
    @c_2("errorMessage") var errorMessage: String = ""
}
