package it.ixdevex.centoottantasette.utils

import java.io.BufferedInputStream
import java.net.URL
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * One run of a repeated test; i is the zero-based run index, and the refs accumulate across runs.
 */
fun downloadTest(downloadUrl: URL,
                 downloadTimeToFirstByte: Ref.LongRef,
                 noOfDownloadTest: Int,
                 onTestError: (String) -> Unit,
                 totalTestData: Ref.LongRef,
                 i: Int,
                 onSuccess: (Int, Long, Double) -> Unit) {
	val downloadTimeInitial = System.currentTimeMillis()
	var totalRead = 0.toLong()
	runCatching {
		downloadUrl.openStream().use { outputStream ->
			BufferedInputStream(outputStream).use { inputStr ->
				var temp: Int
				// Stops at end of stream or once 5 seconds have passed since this run started.
				while (inputStr.read(ByteArray(4196), 0, 4196).also { temp = it } != -1) {
					totalRead += temp.toLong()
					// Set only while still 0, so the earliest chunk across runs records it.
					if (downloadTimeToFirstByte.element == 0L)
						downloadTimeToFirstByte.element = System.currentTimeMillis() - downloadTimeInitial
					if (System.currentTimeMillis() - downloadTimeInitial >= 5000) break
				}
				outputStream.close()
			}
		}
	}.onFailure {
		// A failed run adds nothing to the total.
		Logger.error("Download test $noOfDownloadTest times failed: ${it.message}")
		onTestError(TestError.TEST_DOWNLOAD.errorInfo)
	}.onSuccess {
		Logger.info("succeded with $totalRead bytes downloaded")
		// Sumo dei dati di download se download test è stato eseguito più volte
		totalTestData.element += totalRead
		// Calcolo di media velocità dopo l'ultimo download test
		if (i == noOfDownloadTest - 1) {
			val totalTimeDownload = (System.currentTimeMillis() - downloadTimeInitial) / 1000.0
			// Bytes times 8 per second gives bit/s, e.g. 5,000,000 bytes in 5 s is 8,000,000
			// bit/s, logged as 8000 Kbit/s.
			val averageDownloadSpeed = totalTestData.element.toDouble() * 8 / totalTimeDownload
			Logger.info("Download test $noOfDownloadTest times: ${averageDownloadSpeed / 1000} Kbit/s in ${totalTimeDownload}s")
			onSuccess(noOfDownloadTest, downloadTimeToFirstByte.element, averageDownloadSpeed)
		}
	}
}
