package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * The end of a ping run, completed or failed: the ping to the modem goes on the Wi-Fi card, a ping
 * to an internet service on the internet card (both judged by getPingResult with the packet loss
 * that the run stored), and the next test of the queue starts.
 */
internal fun pingOnCompletion(
    report: StringBuilder,
    service: Pair<String, String>,
    viewModel: TestWizardViewModel,
    roundedPing: Ref.DoubleRef
) {
    Logger.e(report.toString().trim())
    val ping = roundedPing.element.toInt()
    val packetLoss = viewModel.statusText.toIntOrNull() ?: 0
    if (service.first == "modem") {
        viewModel.pingResult = ping
        val result = viewModel.getPingResult(ping, null, packetLoss, null)
        viewModel.wifiCard.value?.let { card ->
            viewModel.wifiCard.postValue(
                card.copy(pingModem = "${ping}ms", pingModemColor = result.second.color, wifiPingWarning = result.first)
            )
        }
    } else {
        viewModel.pingSummary = roundedPing.element.toString()
        viewModel.resultState.latency = ping
        viewModel.lastResult = viewModel.getPingResult(viewModel.pingResult, ping, packetLoss, null)
        viewModel.statusCard.value?.let { card ->
            viewModel.statusCard.postValue(
                card.copy(
                    pingService = service.first,
                    ping = "${ping}ms",
                    pingInternetColor = viewModel.lastResult.second.color,
                    pingInternetWarning = viewModel.lastResult.first
                )
            )
        }
    }
    viewModel.notifyTestEnd()
}
