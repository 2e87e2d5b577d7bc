/*
 * Reports a finished upload to the listener and treats zero elapsed time as a failure.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

suspend fun reportSuccess(listener: SpeedTestInfo.SpeedTestListener, uploadedBytes: Long, totalElapsedTime: Double) {
    // Zero seconds is turned into an error, so the listener never gets progress with a zero
    // duration.
    if (totalElapsedTime == 0.0) {
        listener.onError("Upload test failed")
    } else {
        listener.onProgress(uploadedBytes.toDouble(), totalElapsedTime)
    }
}
