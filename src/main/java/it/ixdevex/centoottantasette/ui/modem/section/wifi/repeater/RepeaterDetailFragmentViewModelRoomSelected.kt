/*
 * Applies a room choice to the repeater with the view model's repeaterId inside a modem response
 * passed in as a function argument. It then copies the room to the host entry that shares the
 * repeater's IP and sends that entry through ModemRepository.updateHostInfo. Nothing changes when
 * no repeater matches, and with no matching host only the repeater's site is set.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import it.ixdevex.centoottantasette.extensions.applyCompletableSchedulers
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

internal class RoomSelectedUpdate(
    private val model: RepeaterDetailFragmentViewModel,
    private val roomName: String,
    private val response: AGSaveResponse
) :
    (AGSaveResponse) -> Unit {
    override fun invoke(updateResponse: AGSaveResponse) {
        updateResponse.repeaterDevice.firstOrNull {
            it.id == model.repeaterId
        }?.let {
            it.site = roomName
            updateResponse.hostsInfo.firstOrNull { hostInfo ->
                hostInfo.ipAddress == it.ip
            }?.let { device ->
                device.ubicazione = roomName
                val timeNow = currentTimeSeconds()
                device.fonteUltimoAggiornamento =
                    "App Modem Android"
                device.lastModification = timeNow
                device.lastAccessed = timeNow
                // cli and dev come from the response given at construction, not from the response
                // being updated.
                model.modemRepository.updateHostInfo(
                    response.cli,
                    response.dev,
                    device
                ).applyCompletableSchedulers().d()
            }
        }
    }
}
