/*
 * Two helpers for the LTE/5G test popup. One briefly hides the loader and shows a result's RSRP
 * and SINR colours, then restores the loader and the default colour. The other sends a tracking
 * event that describes the current mobile network.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.g0_2
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlinx.coroutines.delay
import app.tracking.TrackInfo
import app.util.ComponentFactory

private suspend fun alertDialogTestLTE5G2(
    results: WizardFwaViewModel.WizardFwaAlertState,
    isLoaderVisible: MutableState<Boolean>,
    rsrpColor: MutableState<g0_2>,
    sinrColor: MutableState<g0_2>,
) {
    // Mostra prima i dati reali, poi il loader
    isLoaderVisible.value = false
    // A missing rsrp or sinr falls back to the same default colour that the reset below uses.
    rsrpColor.value = results.rsrp?.color ?: g0_2(g0_2.b)
    sinrColor.value = results.sinr?.color ?: g0_2(g0_2.b)

    // delay suspends and can be cancelled, so a cancellation here skips the reset.
    delay(1000) // Pausa prima di tornare al loader

    isLoaderVisible.value = true
    rsrpColor.value = g0_2(g0_2.b)
    sinrColor.value = g0_2(g0_2.b)
}

private fun alertDialogTestLTE5G3(telephonyData: TelephonyData) {
    val provider = telephonyData.operatorName
    val technology = telephonyData.networkType
    val bandwidth = telephonyData.overrideNetworkType

    // An operatorName of "Position" is reported as ND. For example, networkType LTE with override
    // NR gives the details Mobile:LTE/NR.
    ComponentFactory.trackError(
        TrackInfo(
            label = "187:Wizard:FWA:Monitor segnale",
            customView = "Wizard",
            description = "Mobile:${provider.takeIf { it != "Position" } ?: "ND"}",
            priority = 16,
            details = "Mobile:${technology}${if (bandwidth != "ND") "/$bandwidth" else ""}"
        )
    )
}
