package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

/**
 * No-op callbacks, chosen by [variant].
 */
class ContextOrSslErrorCallback(val variant: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * Every variant does nothing. The comments list the argument types each expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            0 -> { // Context, String, Any?
            }
            else -> { // WebView?, SslErrorHandler, SslError?
            }
        }
    }
}
