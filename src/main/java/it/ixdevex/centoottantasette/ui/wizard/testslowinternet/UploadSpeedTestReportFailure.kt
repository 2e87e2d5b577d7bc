/*
 * Sends the listener an error text built from the exception's message and cause.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

suspend fun reportFailure(listener: SpeedTestInfo.SpeedTestListener, e: Exception) {
    listener.onError("Upload test failed: ${e.message}\n${e.cause}")
}
