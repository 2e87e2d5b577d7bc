package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import androidx.annotation.DrawableRes
import app.dispatch2.ModemStateStore
import app.helpers.getFullName
import app.modem.getFullName
import app.modem.typeFromFirmware
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.modem.section.accessStatus
import shared.app.core.res.ModemResources

/**
 * What the Wi-Fi test intro shows of a modem: its name, the phone's and the modem's pictures, its
 * type, the bands it broadcasts and the selected line's header.
 */
class WifiTestState(
    val description: String,
    @DrawableRes val deviceImageRes: Int,
    @DrawableRes val modemImageRes: Int,
    val modemType: Modem.Type,
    val currentBand: String,
    val access: LineStatusHeader,
)

/** The Wi-Fi test intro's view of this response (its type from the firmware it reports). */
val AGSaveResponse.wifiTestState: WifiTestState
    get() {
        val type = typeFromFirmware(softwareVersion)
        return WifiTestState(
            description = getFullName(type),
            deviceImageRes = R.drawable.dev_smartphone,
            modemImageRes = ModemResources.modemImage(this),
            modemType = type,
            currentBand = wiFiChannel.orEmpty().map { it.band }.distinct().joinToString(" / ") { it.getFullName() },
            access = ModemStateStore.lineState.get().accessStatus,
        )
    }
