/*
 * Pings one site with the system ping binary and publishes the result to the model's UI state. The
 * host is resolved first to check DNS. Ping's output is then read and parsed with the model's
 * regexes, and reference averages from services feed model.computeStatus.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testPing

import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.modem.TestInternetServices
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger as AppLog

internal fun CoroutineScope.pingSite(
    model: TestPingViewModel,
    site: String,
    services: List<TestInternetServices>
) {
    // These defaults are what the generic error path publishes if a failure happens before they
    // are reassigned.
    var status = "R"
    var inLanPing = false
    var packetLoss: String? = ""
    var isDefaultDns = true
    val runtime = Runtime.getRuntime()
    val buffer = CharArray(4096)
    val output = StringBuffer()
    var process: Process? = null

    AppLog.e("DNS: ${model.dns}, site: $site")

    try {
        val addresses = InetAddress.getAllByName(site)
        val ipAddresses = addresses.map { it.hostAddress }

        if (ipAddresses.isNotEmpty() && ipAddresses.first() != "127.0.0.1") {
            isDefaultDns = true
        } else {
            AppLog.e("ipas = $ipAddresses")
            isDefaultDns = false
        }

        StatsManager.setEventStart()
        // Sends 25 packets 0.2 s apart; -W takes whole seconds, so a timeout of 2500 gives 2.
        process = runtime.exec(
            "/system/bin/ping -c 25 -i 0.2 -W ${model.timeout.toInt() / 1000} $site"
        )
        process.waitFor()

        BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader ->
            var count: Int
            while (reader.read(buffer).also { count = it } > 0) {
                output.append(buffer, 0, count)
            }
        }

        val pingResult = output.toString()
        // If timeRegex matches nothing, first() throws and the generic catch publishes an error
        // state.
        packetLoss = model.timeRegex.findAll(pingResult).first().value
        if (packetLoss.isEmpty()) packetLoss = "0"

        AppLog.e("all pings $pingResult && packet loss = $packetLoss")

        // Falls back to four "0" entries when lossRegex finds nothing; element 1 later becomes
        // intervalTime, so "12.7" gives 12.
        val split = (model.lossRegex.find(pingResult)?.value?.split("/") ?: listOf("0", "0", "0", "0"))
        process.destroy()

        // A missing service leaves the average empty, which the status step reads as 0.
        val targetService = services.firstOrNull { it.serviceUri == model.targetUri }
        model.firstAvg = targetService?.avg ?: ""

        val secondMatch = services.firstOrNull {
            it.serviceUri == model.primaryUri() || it.serviceUri == model.secondaryUri()
        }
        model.secondAvg = secondMatch?.avg ?: ""

        if (split.isNotEmpty() && ipAddresses.isNotEmpty() && !ipAddresses.first().startsWith("127.0.0.1")) {
            status = model.computeStatus(
                site = site,
                intervalTime = split[1].toFloat().toInt(),
                avg = model.firstAvg.ifEmpty { "0" }.toFloat().toInt(),
                secondAvg = model.secondAvg.ifEmpty { "0" }.toFloat().toInt()
            )
            inLanPing = status == "R"
        } else {
            status = "R"
            inLanPing = false
        }

        // Total packet loss overrides the computed status as red
        status = when {
            packetLoss == "0" -> status
            packetLoss == "100" -> "R"
            else -> status
        }

        if (isActive) {
            // first() throws when no service matches, sending control to the generic catch.
            val service = services.first {
                it.serviceUri == site || it.serviceUri == model.secondaryUri()
            }
            val serviceName = service.serviceName

            // Keeps only fragments that parse whole as numbers, so "time=14.2 ms" yields 14.2.
            val times = pingResult
                .split("time=", " ms")
                .mapNotNull { it.toDoubleOrNull() }

            model.uiState.k(
                TestPingUiState(
                    selectedService = services,
                    selectedServiceUri = site,
                    selectedServiceName = serviceName,
                    pingChartData = times,
                    packetLoss = packetLoss,
                    timesIntervals = split,
                    status = status,
                    isLoading = inLanPing,
                    isLanTested = isDefaultDns
                )
            )
        }
    } catch (e: InterruptedException) {
        // An interrupted ping publishes only isStarted, with every other field at its default.
        if (isActive) {
            model.uiState.k(
                TestPingUiState(
                    isStarted = true
                )
            )
        }
    } catch (e: Exception) {
        if (isActive) {
            // Publishes whatever values were set before the failure, together with the exception.
            model.uiState.k(
                TestPingUiState(
                    selectedService = services,
                    selectedServiceUri = site,
                    packetLoss = packetLoss,
                    status = status,
                    isLoading = inLanPing,
                    isLanTested = isDefaultDns,
                    error = e
                )
            )
        }
    } finally {
        // Ends the ping process even when an exception came before the earlier destroy.
        process?.destroy()
    }
}
