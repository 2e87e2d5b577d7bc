/*
 * Streams a buffer to a URL as a chunked POST until the byte total is sent or the time limit
 * passes, then reports bytes and elapsed seconds. The counters live in caller-owned Ref holders,
 * so progress stays in them.
 */
package it.ixdevex.centoottantasette.utils

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlin.math.min
import logging.Logger

fun uploadSpeedFtthChunks(
    url: URL,
    chunkSize: Int,
    bytesSent: Ref.IntRef,
    totalBytesToSend: Int,
    elapsedTime: Ref.DoubleRef,
    timeout: Int,
    bytesToWrite: Ref.IntRef,
    buffer: ByteArray,
    kBytesSent: Ref.LongRef,
    startTime: Long,
    onTestSuccess: (Long, Double) -> Unit,
    onTestError: (String) -> Unit
) {
    var openConnection: HttpURLConnection? = null
    var openOutput: DataOutputStream? = null
    try {
        val httpConnection = url.openConnection() as HttpURLConnection
        openConnection = httpConnection
        httpConnection.connectTimeout = 10000
        httpConnection.readTimeout = 10000
        httpConnection.doOutput = true
        httpConnection.requestMethod = "POST"
        httpConnection.setRequestProperty("Connection", "Keep-Alive")
        httpConnection.setChunkedStreamingMode(chunkSize)
        val output = DataOutputStream(httpConnection.outputStream)
        openOutput = output

        // The limit is checked before each write against the time measured after the previous
        // write, so one more chunk may go out once timeout seconds have passed.
        while (bytesSent.element < totalBytesToSend && elapsedTime.element <= timeout) {
            // The last chunk is shortened, so 100 bytes left with a chunk size of 64 gives writes
            // of 64 then 36.
            bytesToWrite.element = min(chunkSize, totalBytesToSend - bytesSent.element)
            output.write(buffer, 0, bytesToWrite.element)
            bytesSent.element += bytesToWrite.element
            kBytesSent.element += bytesToWrite.element.toLong()
            elapsedTime.element =
                (System.currentTimeMillis() - startTime) / 1000.0
        }

        output.close()
        httpConnection.disconnect()
        onTestSuccess.invoke(kBytesSent.element, elapsedTime.element)
    } catch (e: Throwable) {
        Logger.warn("error ${e.message}")
        // Closing may throw, and runCatching keeps the error callback reachable.
        runCatching { openOutput?.close() }
        openConnection?.disconnect()
        onTestError.invoke(TestError.TEST_UPLOAD.errorInfo)
    }
}
