/*
 * Runs an upload speed test from start to finish. It builds the URL from the test's label and
 * measures the upload in a child coroutine. It then reports success or failure to the listener on
 * the main dispatcher.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger
import java.net.URL

suspend fun CoroutineScope.runUploadTest(speedTest: SpeedTestInfo, listener: SpeedTestInfo.SpeedTestListener) {
    try {
        // A malformed label throws here, and the catch below reports it to the listener.
        val url = URL(speedTest.label)
        val (uploadedBytes, totalElapsedTime) = async { measureUpload(speedTest, url) }.await()
        Logger.debug("uploadedBytes: $uploadedBytes, totalElapsedTime: $totalElapsedTime")
        // Both listener paths switch to Dispatchers.Main, so callbacks run on the main thread.
        withContext(Dispatchers.Main) { reportSuccess(listener, uploadedBytes, totalElapsedTime) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { reportFailure(listener, e) }
    }
}
