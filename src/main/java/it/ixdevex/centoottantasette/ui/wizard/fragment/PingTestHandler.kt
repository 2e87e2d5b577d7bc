/*
 * Turns a finished ping run into UI state. For the "modem" service it fills the wifi card from the
 * stored speed figures plus the ping and packet loss, then launches the WIFI section recoloring.
 * For any other service it fills the internet card with that service's name and ping time. Both
 * branches end with publishState.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.toIntValue
import it.ixdevex.centoottantasette.extensions.toLineText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import modem.ModemInfoHelper
import utils.scope

//PingTest results handler
internal fun pingTestHandler(
    finalString: StringBuilder, service: Pair<String, String>, model: TestWizardViewModel,
    packetLost: Ref.ObjectRef<String>, roundedPing: Ref.DoubleRef
) {
    // Logs the collected ping output at error level, whatever the service.
    AppLogger.e(finalString.toString().trim())

    if(service.first == "modem") {
        // packetLoss and pingValue are stored first because the card below shows model.pingValue
        // and the pingResult calls read model.packetLoss.
        model.packetLoss = packetLost.element.toIntValue()
        model.pingValue = roundedPing.element.toInt()
        model.wifiCardLive.value = WifiCardState(
            model.line.lineId().toLineText(),
            model.testWarnings(),
            ModemInfoHelper.modemModel(model.modem),
            ModemInfoHelper.modemPort(model.modem),
            model.modemStatus(model.modem),
            "${model.downloadMbps}M",
            model.speedResult(model.downloadMbps?.toInt(), model.uploadMbps?.toInt()).second.color,
            model.speedResult(model.downloadMbps?.toInt(), model.uploadMbps?.toInt()).first,
            "${model.pingValue}",
            model.pingResult(
                roundedPing.element.toInt(), null, model.packetLoss, null
            ).second.color,
            model.pingResult(
                roundedPing.element.toInt(), null, model.packetLoss, null
            ).first,
            model.wifiEnabled
        )

        // The recoloring is launched on the main dispatcher instead of being called inline, so it
        // may finish after publishState below has already run.
        model.scope().launch(Dispatchers.Main) {
            pingTestColors(model, roundedPing)
        }

        model.publishState()
    }
    else {
        // pingServiceName is set before the card is built, because the ping and navigation strings
        // are formatted with it.
        model.pingServiceName = service.first
        packetLost.element.toIntValue()
        model.pingTimeText = "${roundedPing.element}"
        model.navigationResult = model.pingResult(
            model.pingValue,
            roundedPing.element.toInt(), null, packetLost.element.toIntValue()
        )

        // The strings come from the context held by contextRef; if that reference is cleared, both
        // texts are null. The wifi name is read only when wifiConnected is non-null.
        model.internetCardLive.value = InternetCardState(
            warningBannerText = null, warningBannerColor = TestWizardResultColors.NONE.color,
            onBoardedText = null,
            pingResultText = model.contextRef.get()?.getString(
                R.string.wizard_slow_internet_result_ping_service,
                model.pingServiceName
            ),
            pingTimeText = model.pingTimeText,
            pingTextColor = model.navigationResult.second.color,
            pingResultTextBlink = model.navigationResult.first,
            navigationResultText = model.contextRef.get()?.getString(
                R.string.wizard_slow_internet_result_navigation_service,
                model.pingServiceName
            ),
            wifiConnected = model.wifiConnected,
            wifiNameText = if (model.wifiConnected != null) model.wifiName() else null,
            dataSaverVisible = model.isDataSaver
        )

        model.publishState()
    }
}
