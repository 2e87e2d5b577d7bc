/*
 * Records the outcome of a ping test in the view model and shows it on one of two result cards. It
 * first logs the trimmed text gathered in finalString as an error. A "modem" service fills the
 * Wi-Fi card and starts polling the shared ping holder, while any other service fills the internet
 * status card using the service name as its label. Both branches end with notifyTestEnd.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import androidx.lifecycle.viewModelScope
import app.helpers.bandLabel
import app.helpers.nullIfZero
import app.helpers.toIntOrZero
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.R
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

fun handlePingTestError(e: Throwable, finalString: StringBuilder, service: Pair<String, String>, viewModel: TestWizardViewModel, roundedPing: Ref.DoubleRef) {
    val message = finalString.toString().trim()
    Logger.e(message)

    // A ping to the modem fills the Wi-Fi card, any other service fills the internet card
    if (service.first == "modem") {
        // sectionIndex is set here because both getPingResult calls in the card below read it.
        viewModel.sectionIndex = viewModel.statusText.toIntOrZero()
        // toInt truncates, so a ping of 23.8 ms is stored and shown as 23.
        viewModel.pingResult = roundedPing.element.toInt()
        viewModel.wifiCard.value = TestWizardWifi(
            band = viewModel.wifiInfoProvider.currentWifiInfo().bandLabel(),
            wifiInfo = viewModel.buildWifiInfo(),
            signalQuality = WifiSignal.signalQuality(viewModel.wifiRssi),
            signalIcon = WifiSignal.iconForRssi(viewModel.wifiRssi),
            warning = viewModel.getWifiWarning(viewModel.wifiRssi),
            wifiUploadSpeed = "${viewModel.wifiSpeed}M",
            uploadColor = viewModel.getSpeedResult(viewModel.wifiSpeed?.toInt(), viewModel.lineSpeed?.toInt()).second.color,
            uploadCardText = viewModel.getSpeedResult(viewModel.wifiSpeed?.toInt(), viewModel.lineSpeed?.toInt()).first,
            rttValue = viewModel.pingResult.toString(),
            rttColor = viewModel.getPingResult(roundedPing.element.toInt(), null, sectionIndex = viewModel.sectionIndex, statusCode = null).second.color,
            rttText = viewModel.getPingResult(roundedPing.element.toInt(), null, sectionIndex = viewModel.sectionIndex, statusCode = null).first,
            alertColor = viewModel.pingInProgress)

        // launch returns at once, so notifyTestEnd below runs without waiting for pollPingResult,
        // which keeps reading the same roundedPing holder.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pollPingResult(roundedPing)
        }

        viewModel.notifyTestEnd()
    }
    else {
        viewModel.summaryText = service.first
        val statusTextInt: Int = viewModel.statusText.toIntOrZero()
        // pingSummary keeps the unrounded value, so 12.6 is shown as "12.6" while latency below
        // becomes 13.
        viewModel.pingSummary = roundedPing.element.toString()
        viewModel.resultState.latency = roundedPing.element.roundToInt().nullIfZero() ?: 0

        // Stored before the card is built so that pingValueFont and pingText come from one pair.
        // Its first argument is the pingResult left by an earlier modem run. updateUploadColor
        // later reads this same lastResult.
        viewModel.lastResult = viewModel.getPingResult(viewModel.pingResult, roundedPing.element.toInt(), sectionIndex = null, statusCode = statusTextInt)
        viewModel.statusCard.value = TestWizardInternet(
            statusIcon = null,
            statusCardFont = TestWizardResultColors.NONE.color,
            statusCardText = null,
            pingServiceText = viewModel.contextRef.get()?.getString(R.string.wizard_slow_internet_result_ping_service, viewModel.summaryText),
            pingServiceFont = TestWizardResultColors.NONE.color,
            pingServiceIcon = null,
            pingServiceValue = null,
            pingValue = viewModel.pingSummary,
            pingValueFont = viewModel.lastResult.second.color,
            pingText = viewModel.lastResult.first,
            srvNavText = viewModel.contextRef.get()?.getString(R.string.wizard_slow_internet_result_navigation_service, viewModel.summaryText),
            showCompare = viewModel.completed,
            compareValues = viewModel.completed?.let { viewModel.getIv3Warning() },
            internetTesting = viewModel.internetTestDone
        )
        viewModel.notifyTestEnd()
    }
}
