/*
 * Runs the system ping binary against one service host and parses its output for packet loss and
 * per-reply times. Packet loss goes into the view model's status text and result state. The
 * rounded average goes into the shared roundedPing holder. The summary line, or a KO line on any
 * failure, is emitted through the collector.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.utils.PingProgram
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import logging.Logger

internal suspend fun runPingTest(
    service: Pair<String, String>,
    testWizardViewModel: TestWizardViewModel,
    packetLossRegex: Regex,
    roundedPing: Ref.DoubleRef,
    collector: FlowCollector<String>
) {
    val runtime = Runtime.getRuntime()
    val output = CharArray(4 * 1024) // 4KB output buffer
    val outputBuilder = StringBuffer()
    var tempRead: Int? = null
    // Sends 25 probes 0.2 s apart; the config timeout is in milliseconds, so 3000 becomes -W 3.
    val proc = runtime.exec(
        "${PingProgram.path} -c 25 -i 0.2 -W ${
            (ModemStateStore.configState.get() as Config).modem.configTestInternet.timeoutPing.toInt() / 1000
        } ${service.second}"
    )
    try {
        proc.waitFor()
        val reader = BufferedReader(InputStreamReader(proc.inputStream, Charsets.UTF_8), 8 * 1024)
        tempRead = reader.read(output)
        while (tempRead!! > 0) {
            outputBuilder.append(output, 0, tempRead)
            tempRead = reader.read(output)
        }
        reader.close()
        val pingResult = outputBuilder.toString()
        // first() throws when the regex finds nothing, which lands in the catch and emits the KO
        // line.
        val packetLossString = packetLossRegex.findAll(pingResult).first().value
        // Save actual packet loss
        testWizardViewModel.statusText = packetLossString.ifEmpty { "0" }
        testWizardViewModel.resultState.packetLost = testWizardViewModel.statusText.toIntOrNull() ?: 0
        Logger.e("all pings $pingResult && packet loss = ${testWizardViewModel.statusText}")
        proc.destroy()
        val pingMilliseconds = pingResult
            .split("time=", " ms")
            .mapNotNull { value -> value.toDoubleOrNull() }
        // Rounds the mean up to two decimals, e.g. 12.341 becomes 12.35; with no replies the
        // average is NaN, BigDecimal rejects it and the catch runs.
        roundedPing.element = BigDecimal(pingMilliseconds.average().toString())
            .setScale(2, RoundingMode.UP)
            .toDouble()
        // Jitter
        if (service.first == (ModemStateStore.configState.get() as Config)
                .modem.configTestInternet.servicesList.first().serviceName
        ) {
            // Only the first configured service stores its jitter on the view model.
            testWizardViewModel.retryCount =
                testWizardViewModel.averageJitter(pingMilliseconds) // use retryCount to save jitter
        }
        collector.emit("${service.first} Ping: ${roundedPing.element}ms Jitter: ${testWizardViewModel.averageJitter(pingMilliseconds)}ms\n")
    } catch (ex: Exception) {
        collector.emit("--KO-- -> ping on ${service.first} failed\n")
    } finally {
        proc.destroy()
    }
}
