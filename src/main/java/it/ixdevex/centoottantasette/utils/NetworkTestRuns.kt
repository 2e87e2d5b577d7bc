package it.ixdevex.centoottantasette.utils

import app.wizard.fwa.WizardFwaActionHandler
import errors.PingErrorHandler
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import logging.Logger
import services.ServiceHelpersUtils

/**
 * One run of startDownloadTest: reads [url] to its end, or for five seconds at most, counting from [totalBytes] and
 * [totalTime]; the last run hands its speed (bit/s) to [deviceSelectionCallback] and its result to [onResult], and
 * a run that fails hands null to [onResult].
 */
fun runDownloadTest(
    url: URL,
    totalTime: Long,
    concurrentDownloads: Int,
    onResult: (DeviceResponse.DownloadResult?) -> Any?,
    totalBytes: Long,
    i: Int,
    deviceSelectionCallback: (Int, Long, Double) -> Unit
) {
    var bytes = totalBytes
    val start = System.currentTimeMillis()
    val result = try {
        url.openStream().use { stream ->
            val buffer = ByteArray(64 shl 10)
            while (System.currentTimeMillis() - start < 5000) {
                val read = stream.read(buffer)
                if (read < 0) break
                bytes += read
            }
        }
        val elapsed = totalTime + (System.currentTimeMillis() - start).coerceAtLeast(1)
        DeviceResponse.DownloadResult(bytes, elapsed, bytes * 8000.0 / elapsed)
    } catch (e: Exception) {
        Logger.warn("Download test $i of $concurrentDownloads failed: ${e.message}")
        null
    }
    // As the slow-internet wizard's attempts do, only the last run reports; a failed run reports at once.
    if (result != null && i == concurrentDownloads - 1) deviceSelectionCallback(i, result.elapsedMs, result.speedBps)
    if (result == null || i == concurrentDownloads - 1) onResult(result)
}

/**
 * The upload of startUploadTest: posts [targetBytes] from [buffer] to [url], [chunkSize] bytes at a time with [delayMs]
 * between chunks, telling [callback] the speed after each chunk and, once the server has read it all, the speed over
 * the whole upload; a failure goes to [wizardFwaActionHandler] as the upload's error.
 */
suspend fun uploadSpeedFTTHTest(
    url: URL,
    chunkSize: Int,
    bytesWritten: Int,
    targetBytes: Int,
    currentKbps: Double,
    delayMs: Int,
    chunkIndex: Int,
    buffer: ByteArray,
    sent: Long,
    startTime: Long,
    callback: SpeedTestUploadCallback,
    wizardFwaActionHandler: WizardFwaActionHandler
) {
    var written = bytesWritten
    var total = sent
    var index = chunkIndex
    var openedConnection: HttpURLConnection? = null
    try {
        val connection = (url.openConnection() as HttpURLConnection).also { openedConnection = it }
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setFixedLengthStreamingMode(targetBytes - bytesWritten)
        connection.outputStream.use { out ->
            while (written < targetBytes) {
                val n = minOf(chunkSize, targetBytes - written)
                out.write(buffer, 0, n)
                written += n
                total += n
                index++
                callback.onProgress(total, System.currentTimeMillis() - startTime)
                delay(delayMs.toLong())
            }
        }
        connection.responseCode
        connection.disconnect()
        callback.onProgress(total, System.currentTimeMillis() - startTime)
        Logger.e("Upload test: $index chunks, ${callback.currentSpeedKbs.element} kbit/s (from $currentKbps)")
        callback.onComplete()
    } catch (e: Exception) {
        wizardFwaActionHandler.invoke("${TestError.TEST_UPLOAD.errorInfo}: ${e.message}")
    } finally {
        openedConnection?.disconnect()
    }
}

fun pingTestInternetStart(serviceName: String) = Logger.e("Ping test on $serviceName")

fun pingTestInternetEach(sb: StringBuilder, line: String) {
    sb.append(line)
}

/** The ping test's end: a service that answered hands its packet loss and ping to [serviceHelpersUtils]. */
fun pingTestInternetCompletion(
    sb: StringBuilder,
    serviceHelpersUtils: ServiceHelpersUtils,
    serviceName: String,
    packetLoss: Ref.ObjectRef<String>,
    ping: Ref.ObjectRef<BigDecimal>
) {
    Logger.e(sb.toString())
    ping.element?.let { serviceHelpersUtils.onServicePinged(serviceName, packetLoss.element, it) }
}

fun pingTestInternetError(handler: PingErrorHandler, e: Throwable) =
    handler.invoke("${TestError.TEST_PING_KO.errorInfo}: ${e.message}")
