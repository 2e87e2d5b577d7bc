/*
 * Groups discovery failures under one abstract base whose message is always "HTTP error". Each
 * nested data class carries a lastCommand string. The companion defines the numeric error codes.
 */
package it.ixdevex.centoottantasette.old2new

abstract class DiscoveryException : Exception("HTTP error") {

    companion object {
        const val TIMEOUT_ERROR = 97
        const val EOF_RESPONSE_ERROR = 98
        const val DISCOVERY_ERROR = 99
        const val PARSING_ERROR = 101
        const val ENCRYPTION_NOT_SUPPORTED = 102
    }

    data class TimeoutException(val lastCommand: String) : DiscoveryException()

    data class EofException(val lastCommand: String) : DiscoveryException()

    data class UnknownErrorException(val lastCommand: String) : DiscoveryException()

    data class ParsingException(val lastCommand: String) : DiscoveryException()

    data class EncryptionNotSupportedException(val lastCommand: String) : DiscoveryException()

    /**
     * Only this variant holds an error code and message. When a caller leaves them out they
     * default to -1, an empty message and "None".
     */
    data class ErrorResponseException(val errorCode: Int = -1,
                                      val errorMessage: String = "",
                                      val lastCommand: String = "None") : DiscoveryException()
}
