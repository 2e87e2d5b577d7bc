package it.ixdevex.centoottantasette.model.apismb

import ud.JsonField

/**
 * Both fields default to empty strings, so absent keys read as "".
 */
class ErrorResponse(
    @JsonField("errorCode")
    var errorCode: String = "",
    @JsonField("errorMessage")
    var errorMessage: String = ""
)
