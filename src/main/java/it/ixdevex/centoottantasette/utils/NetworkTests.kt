/*
 * Starts three network measurements and does not wait for any of them. The download test runs
 * three times in parallel, the ping test is streamed as a flow, and the upload test runs once.
 * Each test hands its work to a helper function, and that work runs on Dispatchers.IO inside the
 * caller's scope. Mutable Ref holders are created here and shared with the helpers and callbacks,
 * so values written inside the coroutines can be read afterwards.
 */
package it.ixdevex.centoottantasette.utils

import callbacks.DeviceSelectionCallback
import errors.PingErrorHandler
import it.ixdevex.centoottantasette.model.config.response.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.internal.Ref
import logging.Logger
import services.ServiceHelpersUtils
import app.wizard.fwa.WizardFwaActionHandler

fun startDownloadTest(
    downloadUrl: String,
    scope: kotlinx.coroutines.CoroutineScope, // Passiamo uno scope di coroutine da chi invoca
    deviceSelectionCallback: (Int, Long, Double) -> Unit,
    onResult: (DeviceResponse.DownloadResult?) -> Any? // callback per restituire Result
) {
    // These Longs are passed to runDownloadTest by value, so every iteration receives 0 and no
    // update made inside it reaches these locals.
    var totalBytes = 0L
    var totalTime = 0L
    val url = try {
        URL(downloadUrl)
    } catch (e: MalformedURLException) {
        Logger.warn("Download Test URL Error: ${e.message}")
        // A malformed address does not abort the test: the error is logged and this fixed fallback
        // URL is used instead.
        URL("http://downloads.example/speedtest/download/download_1G.tst")
    }

    val concurrentDownloads = 3
    Logger.e("Starting Download test $concurrentDownloads times...")

    // Each iteration, i = 0, 1 and 2, runs in its own coroutine, and all three share the same url
    // and onResult. The function returns as soon as they are launched.
    for (i in 0 until concurrentDownloads) {
        Logger.e("Launching iteration $i")
        // Lancia ogni download nel suo coroutine indipendente
        scope.launch(Dispatchers.IO) {
            runDownloadTest(
                url = url,
                totalTime = totalTime,
                concurrentDownloads = concurrentDownloads,
                onResult = onResult,
                totalBytes = totalBytes,
                i = i,
                deviceSelectionCallback = deviceSelectionCallback
            )
        }
    }
}


fun startPingTest(
    serviceName: String,
    serviceUri: String,
    config: Config,
    scope: CoroutineScope,
    deviceSelectionCallback: DeviceSelectionCallback,
    serviceHelpersUtils: ServiceHelpersUtils,
    wizardFwaActionHandler: PingErrorHandler
){
    val sb = StringBuilder()
    // The lookahead keeps only the digits before the percent sign, so a line containing "20%
    // packet loss" yields "20".
    val regex = Regex("""(\d+)(?=% packet loss)""")
    // pp and minRtt are shared holders: the flow writes into them, and the completion handler
    // reads them after the flow ends.
    val pp = Ref.ObjectRef<String>()
    val minRtt = Ref.ObjectRef<BigDecimal>()
    val configTestInternet = config.modem.configTestInternet


    // flowOn moves only the flow body and onStart to Dispatchers.IO, while onEach, onCompletion
    // and catch run in the scope's own context.
    flow {
        emitAll(
            pingTestInternetFlow(
                configTestInternet = configTestInternet, serviceUri = serviceUri, packetLost = pp,
                packetLossRegex = regex, roundedPing = minRtt, serviceName = serviceName, deviceSelectionCallback
            )
        )
    }.onStart {
        pingTestInternetStart(serviceName)
    }.flowOn(
        Dispatchers.IO
    ).onEach {
        pingTestInternetEach(sb, it)
    }.onCompletion {
        // Because catch comes after onCompletion, the completion step still runs when the flow
        // fails, and errors thrown by onEach or onCompletion also reach the error handler.
        pingTestInternetCompletion(sb, serviceHelpersUtils, serviceName, pp, minRtt)
    }.catch { e ->
        pingTestInternetError(wizardFwaActionHandler, e
        )
    }.launchIn(scope)
}


fun startUploadTest(
    uploadUrl: String,
    scope: CoroutineScope,
    speedCallback: (DeviceResponse.UploadTest) -> Unit,
    wizardFwaActionHandler: WizardFwaActionHandler
){
    val maximumSpeed = Ref.DoubleRef()
    val currentSpeedMb = Ref.DoubleRef()
    val currentSpeedKbs = Ref.DoubleRef()
    val uploadTestCallback = SpeedTestUploadCallback(
        currentSpeedKbs = currentSpeedKbs,
        currentSpeedMb = currentSpeedMb,
        maximumSpeed = maximumSpeed,
        callback = speedCallback
    )

    // Unlike the download test, a malformed upload address throws here, before any coroutine
    // starts.
    val url = URL(uploadUrl)
    val chunkSize      = 512 * 1024          // 512 KB
    // Sending 50 MB in 512 KB chunks takes 52,428,800 / 524,288 = 100 chunks.
    val targetBytes    = 50 * 1024 * 1024    // 50 MB
    var bytesWritten = 0
    val buffer = ByteArray(chunkSize)
    // startTime is taken before the launch, so any wait for the IO dispatcher counts toward the
    // measured time.
    val startTime = System.currentTimeMillis()

    var sent = 0L
    var currentKbps = 0.0
    var chunkIndex = 0
    val delayMs = 5

    scope.launch(Dispatchers.IO) {
        uploadSpeedFTTHTest(
            url = url,
            chunkSize = chunkSize,
            bytesWritten = bytesWritten,
            targetBytes = targetBytes,
            currentKbps = currentKbps,
            delayMs = delayMs,
            chunkIndex = chunkIndex,
            buffer = buffer,
            sent = sent,
            startTime = startTime,
            callback = uploadTestCallback,
            wizardFwaActionHandler = wizardFwaActionHandler
        )
    }
}
