package it.ixdevex.centoottantasette.utils

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel

/**
 * Whether the TR-143 line test can run on this line and modem: always on the modems that support
 * it, else not on a Fritzbox nor on a line whose speed the test can't measure (the rule of the
 * line status test schema), unless the modem's tariff profile names the line type.
 */
fun isTestAvailable(line: Line, response: AGSaveResponse): Boolean {
    val downSpeed = line.downSpeed
    return listOf(
        Modem.Type.AGEVOTechnicolor,
        Modem.Type.AGHPTechnicolor,
        Modem.Type.AGMY2020Technicolor,
        Modem.Type.ZteH388X,
        Modem.Type.ZteExecutive,
        Modem.Type.SagemcomAGGPON
    ).contains(Modem.typeFromInfo(response))
            || (!response.isCloud && !response.profiloTariffario.isNullOrEmpty()
            && TestWizardViewModel.lineTypeOf(response.profiloTariffario) != null)
            || !(response.isFritzbox
            || !line.isAdsl && (if (downSpeed == 0) !line.isFttc
            else response.isAdslOnly && !line.isAdsl || downSpeed >= 300
                    || (response.commercialName == "Smart Modem" || response.commercialName == "Smart Modem Kena") && downSpeed >= 300
                    || response.modelName == "Modem Telecom AG plus" && (downSpeed == 100 || downSpeed >= 300)))
}

/**
 * The latest firmware that the config names for the modem's firmware line (the entry whose prefix
 * the version starts with); the version itself when the config names none.
 */
fun getLatestSoftwareVersion(version: String): String =
    (ModemStateStore.configState.get() as Config).modem.modemFwList.firmwareMap
        .entries.firstOrNull { version.startsWith(it.key) }?.value ?: version
