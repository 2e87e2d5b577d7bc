/*
 * Streams a buffer in chunks over one connection supplied by the caller and updates the caller's
 * shared byte and elapsed-time holders. It then closes the stream and disconnects.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import java.io.DataOutputStream
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import kotlin.math.min
import logging.Logger

internal fun UploadTest.uploadChunks(
    dos: Ref.ObjectRef<DataOutputStream?>,
    conn: Ref.ObjectRef<HttpURLConnection>,
    bytesSent: Ref.IntRef,
    totalBytesToSend: Int,
    uploadElapsedTime: Ref.DoubleRef,
    timeout: Int,
    chunkSize: Int,
    buffer: ByteArray,
    startTime: Long
) {
    dos.element = DataOutputStream(conn.element.outputStream)
    // The timeout is checked against the elapsed time from the previous write, so one more chunk
    // may go out after the limit is reached.
    while (bytesSent.element < totalBytesToSend && uploadElapsedTime.element <= timeout) {
        try {
            // The last chunk is cut to what remains, so bytesSent ends exactly at totalBytesToSend
            // when no write fails.
            val bytesToWrite = min(chunkSize, totalBytesToSend - bytesSent.element)
            dos.element?.write(buffer, 0, bytesToWrite)
            bytesSent.element += bytesToWrite
            uploadTime += bytesToWrite.toLong()
            uploadElapsedTime.element = (System.currentTimeMillis() - startTime) / 1_000.0
        } catch (e: Exception) {
            Logger.error("error ${e.message}")
            break
        }
    }
    // This cleanup runs both after a normal finish and after a caught write error.
    if (dos.element != null) {
        dos.element?.close()
    }
    conn.element.disconnect()
}
