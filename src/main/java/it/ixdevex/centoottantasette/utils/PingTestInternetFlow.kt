/*
 * Runs the ping program against one service and stores packet loss and the rounded mean ping in
 * the caller's Ref holders. It then emits a one-line summary, or emits a KO line and rethrows on
 * failure.
 */
package it.ixdevex.centoottantasette.utils

import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger

fun pingTestInternetFlow(
    configTestInternet: ConfigModem.ConfigTestInternet,
    serviceUri: String,
    packetLost: Ref.ObjectRef<String>,
    packetLossRegex: Regex,
    roundedPing: Ref.ObjectRef<BigDecimal>,
    serviceName: String,
    onPingJitterObtained: (Int) -> Unit
): Flow<String> = flow {
    val runtime = Runtime.getRuntime()
    val buffer = CharArray(4096)
    val output = StringBuffer()
    var read: Int

    // Sends 25 probes 0.2 s apart, and timeoutPing is divided by 1000 with truncation, so 1500
    // gives -W 1.
    val command = "${PingProgram.path} -c 25 -i 0.2 -W ${configTestInternet.timeoutPing.toInt() / 1000} $serviceUri"
    val process = runtime.exec(command)
    try {
        process.waitFor()
        val reader = process.inputStream.bufferedReader()

        while (reader.read(buffer).also { read = it } > 0) {
            output.append(buffer, 0, read)
        }

        val allPings = output.toString()
        // first() throws when the regex finds nothing, which lands in the catch, and an empty
        // match becomes "0".
        packetLost.element = packetLossRegex.findAll(allPings).first().value.ifEmpty { "0" }

        Logger.e("all pings $allPings && packet loss = ${packetLost.element}")

        process.destroy()
        val pings = allPings.split("time=", " ms").mapNotNull { it.toDoubleOrNull() }
        // Rounds away from zero to two decimals, so a mean of 12.341 becomes 12.35.
        roundedPing.element = pings.average().toBigDecimal().setScale(2, RoundingMode.UP)

        // The jitter is reported only for the last configured service
        if (serviceName == configTestInternet.servicesList.last().serviceName) {
            onPingJitterObtained.invoke(pings.averageAbsoluteDifference())
        }

        val jitter = pings.averageAbsoluteDifference()
        emit("$serviceName Ping: ${roundedPing.element}ms Jitter: ${jitter}ms\n")
    } catch (e: Exception) {
        emit("${TestError.TEST_PING_KO.errorInfo} -> ping on $serviceName failed\n")
        throw e
    } finally {
        process.destroy()
    }
}
