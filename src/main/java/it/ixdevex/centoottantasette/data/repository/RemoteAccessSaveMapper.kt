/*
 * Builds an AGSaveResponse from a remote Wi-Fi sync result and marks it as coming from the cloud
 * with a live session. It then tracks the response, relabels fritz.box LAN entries, sets the LAN
 * list date and stamps the remote update time. Each step runs in a chained also block on the same
 * object, so each later step sees the earlier edits.
 */
package it.ixdevex.centoottantasette.data.repository

import app.common.core.data.repository.RemoteAccess
import app.common.core.mapper.SaveResponseFactory
import app.common.core.track
import app.common.core.utils.now
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AgWifiInfoSync

class RemoteAccessSaveMapper(val outer: RemoteAccess) : (AgWifiInfoSync) -> AGSaveResponse {
    override fun invoke(response: AgWifiInfoSync): AGSaveResponse {
        return SaveResponseFactory.create(response, outer.repository.context, outer.repository.wifiInfoProvider.currentInfo())
            .also {
                it.cloud = true
                it.cloudSessionNotExpired = true
                it.dev.apply {
                    // The internet connection status is set equal to the navigation session
                    // status, so both fields report the same value.
                    statoConnessioneInternet = statoSessioneNavigazioneInternet
                }
                track(it)
            }
            .also { saveResponse ->
                //Il fritzbox nell'elenco LAN viene mostrato come default gateway
                saveResponse.host.lanDevices
                    .filter { it.hostName == "fritz.box" }
                    .map { it.hostName = "default gateway"; it.deviceType = "Networking"; it.hostActive = "Non connesso" }
                // The list date comes from the first LAN device's lastAccessed, or 0 when there
                // are no devices.
                saveResponse.host.lanDevicesDate =
                    saveResponse.host.lanDevices.firstOrNull()?.lastAccessed ?: 0
            }.also {
                it.updateDate(AGSaveResponse.ResponseType.Remote, now())
            }
    }
}
