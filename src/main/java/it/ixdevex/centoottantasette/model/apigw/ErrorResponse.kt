package it.ixdevex.centoottantasette.model.apigw

import ud.c_2

/** Rappresenta un errore restituito dalla API */
class ErrorResponse {
    /**
     * Fields absent from the JSON body keep their empty defaults.
     */
    @c_2("errorCode") var errorCode: String = ""
    @c_2("errorMessage") var errorMessage: String = ""
}
