/*
 * Pings one service host and records the outcome on the shared view model. The host is resolved to
 * IPv4 addresses, then the system ping binary runs and all of its output is read after it exits.
 * The view model's regexes pull packet loss and the round-trip times out of that output. Latency
 * goes through evaluateResult, and packet loss can then override that status. Results are saved
 * only while the coroutine is active, and any exception ends in saveFailure.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import it.ixdevex.centoottantasette.model.modem.StatsManager
import java.net.Inet4Address
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger

internal suspend fun CoroutineScope.createWorkerCoroutine(
    viewModel: TestInternetServicesViewModel,
    service: TestInternetServicesViewModel.Service
) {
    val runtime = Runtime.getRuntime()
    val cs = CharArray(4096)
    val sb = StringBuffer()
    var status = TestInternetServicesViewModel.ServiceResultStatus.ERROR
    var hasLatencyError = false
    var process: Process? = null

    Logger.debug("DNS: ${viewModel.dnsServer}, site: ${service.host}")

    try {
        val ipList = service.host
            .let { InetAddress.getAllByName(it) }
            .filterIsInstance<Inet4Address>()
            .map { it.hostAddress }

        // If the host has no IPv4 address, or its first one is the loopback address, isIpv4 is
        // false, but the ping still runs.
        val isIpv4 = if (ipList.isEmpty() || ipList.first() == "127.0.0.1") {
            Logger.error("No IP Addresses Available")
            status = TestInternetServicesViewModel.ServiceResultStatus.ERROR
            false
        } else {
            true
        }

        StatsManager.setEventStart()

        // Integer division means a 2500 ms timeout gives "-W 2"; ping sends 25 packets at 0.2 s
        // intervals.
        val seconds = (viewModel.config.timeoutMs / 1000).toString()
        val si = 0.2.toString()
        val command = "/system/bin/ping -c 25 -i $si -W $seconds ${service.host}"

        process = runtime.exec(command)
        process.waitFor()

        val reader = process.inputStream.bufferedReader()
        // Reads stdout in 4096-char chunks until read stops returning a positive count at end of
        // stream.
        do {
            val read = reader.read(cs)
            if (read > 0) sb.append(cs, 0, read)
        } while (read > 0)

        val all = sb.toString()

        // Stored on the view model so the catch block can report it; if the regex finds no match,
        // first() throws and the run ends in saveFailure.
        viewModel.packetLoss =
            viewModel.packetLossRegex.findAll(all).map { it.value }.first().ifEmpty { "0" }
        Logger.debug("all pings $all && packet loss = ${viewModel.packetLoss}")

        // Later code reads index 0 as min, index 1 as avg and index 2 as max; with no match, all
        // of them are "0".
        val timeList = viewModel.roundTripRegex.find(all)?.value?.split("/") ?: listOf(
            "0",
            "0",
            "0",
            "0"
        )
        process.destroy()

        if (service.host == viewModel.primaryHost) {
            viewModel.primaryLatency = service.settings.limits.latency.toString()
        }
        // When the host is one of the DNS servers, its latency limit becomes the primary or
        // secondary figure passed to evaluateResult.
        when (service.host) {
            viewModel.dnsServer.primary -> viewModel.primaryLatency = service.settings.limits.latency.toString()
            viewModel.dnsServer.secondary -> viewModel.secondaryLatency = service.settings.limits.latency.toString()
        }

        // Evaluated only for a resolved non-loopback host; the flag is true only when
        // evaluateResult returns ERROR.
        hasLatencyError =
            if (timeList.isNotEmpty() && ipList.isNotEmpty() && !ipList.first().startsWith("127.0.0.1")) {
                status = viewModel.evaluateResult(
                    server = service.host,
                    primaryLatency = viewModel.parseMs(timeList[1]),
                    primaryLatencyA = viewModel.primaryLatency.ifEmpty { "0" }.toFloat()
                        .toInt(),
                    secondaryLatency = viewModel.secondaryLatency.ifEmpty { "0" }.toFloat()
                        .toInt(),
                )
                status == TestInternetServicesViewModel.ServiceResultStatus.ERROR
            } else {
                false
            }

        // Packet loss overrides the latency verdict: "100" forces ERROR, and any other non-zero
        // value forces WARNING, so "8" loss after an ERROR latency check is saved through
        // saveResult as WARNING.
        if (viewModel.packetLoss != "0") {
            status = if (viewModel.packetLoss == "100") {
                TestInternetServicesViewModel.ServiceResultStatus.ERROR
            } else {
                TestInternetServicesViewModel.ServiceResultStatus.WARNING
            }
        }

        if (isActive) {
            if (status != TestInternetServicesViewModel.ServiceResultStatus.ERROR) {
                // Keeps the numbers that sit between "time=" and " ms": "time=14.2 ms" gives 14.2,
                // and fragments that fail to parse are dropped.
                val latencies = all.split("time=", " ms")
                    .mapNotNull(String::toDoubleOrNull)

                val stats = TestInternetServicesViewModel.ServiceStats(
                    minPing = viewModel.parseMs(timeList.first()),
                    maxPing = viewModel.parseMs(timeList[2]),
                    avgPing = viewModel.parseMs(timeList[1]),
                    seconds = viewModel.config.duration
                )

                viewModel.saveResult(
                    serviceName = service.name,
                    ping = service.host,
                    wStatus = status,
                    packetLoss = viewModel.packetLoss,
                    ipv4After = isIpv4,
                    ipv4Before = hasLatencyError,
                    pings = latencies,
                    stats = stats
                )
            } else {
                viewModel.saveFailure(
                    serviceName = service.name,
                    ip = service.host,
                    packetLoss = viewModel.packetLoss,
                    ipv4Error = hasLatencyError,
                    t = null
                )
            }
        }
    } catch (e: Exception) {
        // Destroys the process if it was started, then records the exception as a failure unless
        // the coroutine was cancelled.
        process?.destroy()
        if (isActive) {
            viewModel.saveFailure(
                serviceName = service.name,
                ip = service.host,
                packetLoss = viewModel.packetLoss,
                ipv4Error = hasLatencyError,
                t = e
            )
        }
    }
}
