/*
 * Uploads a buffer to the test URL in chunks and opens a new PUT connection for each chunk. The
 * running byte count and elapsed seconds live in the caller's Ref holders, so the caller reads
 * them after the loop.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import java.io.DataOutputStream
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import kotlin.math.min
import logging.Logger

internal fun UploadTestAdsl.uploadChunks(
    bytesSent: Ref.IntRef,
    totalBytesToSend: Int,
    chunkSize: Int,
    buffer: ByteArray,
    uploadElapsedTime: Ref.DoubleRef,
    startTime: Long,
    timeout: Int
) {
    // The loop stops when every byte is sent, when elapsed time goes past timeout seconds, or at
    // the first exception.
    while (bytesSent.element < totalBytesToSend) {
        try {
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.doOutput = true
            conn.requestMethod = "PUT"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setChunkedStreamingMode(chunkSize)

            // Example: a total of 1000 with chunks of 400 writes 400, 400, then 200.
            val bytesToWrite = min(chunkSize, totalBytesToSend - bytesSent.element)
            val dos = DataOutputStream(conn.outputStream)
            dos.write(buffer, 0, bytesToWrite)

            bytesSent.element += bytesToWrite
            uploadTime += bytesToWrite
            // Elapsed seconds count from the caller's startTime, so they include the time spent
            // opening each connection.
            uploadElapsedTime.element = (System.currentTimeMillis() - startTime) / 1000.0
            Logger.debug("uploadTest: $uploadTime in ${uploadElapsedTime.element}")
            conn.disconnect()

            if (uploadElapsedTime.element > timeout) {
                dos.close()
                break
            }
        } catch (e: Exception) {
            Logger.error("error ${e.message}")
            break
        }
    }
}
