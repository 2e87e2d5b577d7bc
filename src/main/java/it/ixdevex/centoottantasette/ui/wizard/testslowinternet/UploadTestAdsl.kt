package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Helper class used to measure the speed of an upload test for ADSL connections.
 *
 * @param url The upload URL
 */
internal class UploadTestAdsl(internal val url: URL) {

	/**
	 * Written by uploadAdslData through its uploadTest argument.
	 */
	internal var uploadTime = 0L

	/**
	 * Executes the upload test for ADSL connections.
	 *
	 * @return Pair containing (uploadTime, uploadSpeed)
	 */
	suspend fun runAndReturnResult(): Pair<Long, Double> {
		// 1,048,576 bytes in 4096-byte chunks is 256 chunks.
		val (uploadChunkSize, fileSizeInBytes) = 4096 to (1 shl 20)  // 4KB chunks, 1MB file
		val numBytesRead = Ref.IntRef()
		val buffer = ByteArray(uploadChunkSize)
		val start = System.currentTimeMillis()
		val speed = Ref.DoubleRef()

		withContext(Dispatchers.IO) {

			// Passes itself as uploadTest and 5 as publishFrequency.
			uploadAdslData(numBytesRead, fileSizeInBytes, this@UploadTestAdsl, uploadChunkSize, buffer, speed, start, 5)
		}

		// Still returns after a failure; values stay 0 if no measurement was published.
		return Pair(uploadTime, speed.element)
	}

	/**
	 * Uploads data to the given URL for the ADSL upload speed test, updating the progress.
	 */
	private suspend fun uploadAdslData(
		totalSent: Ref.IntRef,
		fileSize: Int,
		uploadTest: UploadTestAdsl,
		chunkSize: Int,
		buffer: ByteArray,
		uploadSpeed: Ref.DoubleRef,
		startTime: Long,
		publishFrequency: Int
	) {
		// Ceiling division: (1,048,576 + 4095) / 4096 = 256, so a partial last chunk is still
		// sent.
		val totalChunks = (fileSize + chunkSize - 1) / chunkSize
		var activeConnection: java.net.HttpURLConnection? = null

		try {
			// Create a simple HTTP connection for upload
			val connection = withContext(Dispatchers.IO) {
				val conn = url.openConnection() as java.net.HttpURLConnection
				conn.doOutput = true
				conn.requestMethod = "POST"
				conn.connectTimeout = 15000
				conn.readTimeout = 15000
				conn.setRequestProperty("Content-Type", "application/octet-stream")
				conn.setFixedLengthStreamingMode(fileSize)
				conn
			}

			activeConnection = connection
			val outputStream = connection.outputStream
			var bytesSent = 0

			// Each chunk is followed by a 15 ms pause; over 256 chunks that adds about 3.8 s to
			// the elapsed time.
			for (i in 0 until totalChunks) {
				// Trims the final chunk to the bytes that remain.
				val bytesToSend = minOf(chunkSize, fileSize - bytesSent)
				if (bytesToSend <= 0) break

				// Send data
				outputStream.write(buffer, 0, bytesToSend)
				bytesSent += bytesToSend
				totalSent.element = bytesSent

				// Calculate progress
				val percent = (bytesSent * 100) / fileSize

				// Update the measurements every few chunks and on completion
				if (i % (publishFrequency / 2) == 0 || percent >= 100) {

					// Update with elapsed time
					uploadTest.uploadTime = (System.currentTimeMillis() - startTime) / 1000 // Convert to seconds
					// Published every second chunk (5 / 2 = 2 in integer division) and at 100%;
					// publishFrequency below 2 makes the modulo divide by zero. The speed uses the
					// elapsed milliseconds.
					uploadSpeed.element = bytesSent * 1000.0 / (System.currentTimeMillis() - startTime).coerceAtLeast(1L) // Avoid division by zero
				}

				// Short pause between chunks
				delay(15)
			}

			// Clean up
			outputStream.flush()
			outputStream.close()

			// Read the response so the server processes the upload
			try {
				connection.responseCode
			} catch (e: Exception) {

				// Ignore response errors, we primarily care about the upload speed
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
			}

			connection.disconnect()

		} catch (e: Exception) {

			// Handle error but still return current measurements if we made any progress
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
		} finally {
			activeConnection?.disconnect()
		}
	}
}
