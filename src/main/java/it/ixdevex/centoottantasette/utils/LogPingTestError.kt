/*
 * Passes the ping test error text from TestError to the supplied callback.
 */
package it.ixdevex.centoottantasette.utils

fun logPingTestError(
    onTestError: (String) -> Unit
) {
    onTestError.invoke(TestError.TEST_PING_ERROR.errorInfo)
}
