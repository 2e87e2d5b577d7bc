/*
 * Chooses how to run an upload speed test from the modem's current line state and returns
 * whichever test's Long and Double pair.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.ModemLine
import java.net.URL
import logging.Logger

suspend fun measureUpload(speedTest: SpeedTestInfo, url: URL): Pair<Long, Double> {
    Logger.debug("upload test upstream: ${speedTest.count}")
    // The cast throws if the stored state is not a ModemLine, and runUploadTest's catch reports
    // that as a failure.
    val lineState = ModemStateStore.lineState.get() as ModemLine
    val userLine = lineState.userLine
    val benchmarkSize = speedTest.count
    // Slow ADSL upstream: upload with a new connection per chunk
    return when {
        // Example: an ADSL line with count 1000 takes the ADSL path; a count of 0 or 1500, or a
        // null userLine, uses UploadTest.
        userLine?.isAdsl == true && benchmarkSize < 1500 && benchmarkSize != 0 -> UploadTestAdsl(url).runAndReturnResult()
        else -> UploadTest(url).runAndReturnResult()
    }
}
