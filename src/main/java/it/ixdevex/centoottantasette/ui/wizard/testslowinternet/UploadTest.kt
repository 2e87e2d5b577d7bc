package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Helper class used to measure the speed of an upload test
 *
 * @param url The upload URL
 *
 */
internal class UploadTest(private val url: URL) {

	private val timeout = 10 * 1000
	internal var uploadTime = 0L

	suspend fun runAndReturnResult(): Pair<Long, Double> {

		// 8 shl 16 = 524,288 bytes (512 KiB) per chunk; 50 shl 20 = 52,428,800 bytes (50 MiB)
		// upper bound.
		val (uploadChunkSize, fileSizeInBytes) = (8 shl 16) to (50 shl 20)
		val totalSent = Ref.IntRef()
		val dataChunk = ByteArray(uploadChunkSize)
		val startTime = System.currentTimeMillis()
		val uploadSpeed = Ref.DoubleRef()
		val maxDurationSeconds = 5

		// Held in refs so the finally block can close whatever was opened.
		val connection = Ref.ObjectRef<HttpURLConnection>()
		val outputStream = Ref.ObjectRef<DataOutputStream>()

		try {

			connection.element = url.openConnection() as HttpURLConnection
			connection.element.apply {

				connectTimeout = timeout
				readTimeout = timeout
				doOutput = true
				requestMethod = "POST"
				setRequestProperty("Connection", "Keep-Alive")
				setChunkedStreamingMode(uploadChunkSize)
			}

			withContext(Dispatchers.IO) {

				outputStream.element = DataOutputStream(connection.element.outputStream)

				// Stop when the whole payload is sent or the time limit is reached
				while (totalSent.element < fileSizeInBytes && uploadTime < maxDurationSeconds) {

					outputStream.element.write(dataChunk)
					// Counts whole chunks, so the total advances in 524,288-byte steps.
					totalSent.element += uploadChunkSize

					// Lets cancellation stop the upload between writes.
					ensureActive()

					// Elapsed time in seconds since the start of the test
					val elapsedMillis = (System.currentTimeMillis() - startTime).coerceAtLeast(1)
					this@UploadTest.uploadTime = elapsedMillis / 1000
					// uploadTime is whole seconds and the loop continues until it reaches 5.
					uploadSpeed.element = totalSent.element * 1000.0 / elapsedMillis
				}
			}

		} catch (e: Exception) {

			logging.Logger.instance.warn("Connection error: ${e.message}")
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
		} finally {

			outputStream.element?.close()
			connection.element?.disconnect()
		}

		// On failure, returns the time and speed from the last completed chunk.
		return uploadTime to uploadSpeed.element
	}
}
