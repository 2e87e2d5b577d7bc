/*
 * Bundles an error code, description and HTTP status into a throwable, with code constants that
 * callers can compare against code.
 */
package it.ixdevex.centoottantasette.model.apismb

/**
 * httpCode stays Int.MAX_VALUE when the error did not come from an HTTP response, as in
 * BaseApiSmbResponse.toEither.
 */
data class ApiSmbException(
    val code: String = "",
    val desc: String = "",
    val httpCode: Int = Int.MAX_VALUE
) : Exception() {
    companion object {
        const val INVALID_CLIENT_ID = "GW001"
        const val APPLICATION_ERROR = "GWBUS_356"
        const val NO_LINES_USER = "GWBUS_288"
        const val WRONG_CREDENTIALS = "GWBUS_201"
        const val ACCESS_TOKEN_NOT_VALID = "GWBUS_0001"
        const val EXPIRED_TOKEN = "GWBUS_341"
        const val INVALID_DCA_COOKIE = "IDM001"
        const val USER_NOT_AUTHORIZED = "user_not_authorized"
        const val MEDIUM_USER_NOT_AUTHORIZED = "medium_user_not_authorized"
        const val SMALL_USER_NOT_AUTHORIZED = "small_user_not_authorized"
    }
}
