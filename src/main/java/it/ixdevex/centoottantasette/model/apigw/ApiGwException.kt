/*
 * Carries an API gateway error code, description and HTTP status as a throwable, with known
 * gateway error codes as constants.
 */
package it.ixdevex.centoottantasette.model.apigw

/**
 * httpCode stays Int.MAX_VALUE when the exception comes from a response body's error fields; only
 * HTTP failures in the Single converters set a real status.
 */
data class ApiGwException(val code: String = "", val desc: String = "", val httpCode: Int = Int.MAX_VALUE) : Exception() {
    companion object {
        const val INVALID_CLIENT_ID = "GW001"
        const val INVALID_JWT_SESSION = "GW003"
        const val INVALID_TOKEN = "GW007"
        const val INVALID_DCA_COOKIE = "IDM001"
        const val INVALID_ACCOUNT = "LGN020"
    }
}
