/*
 * Merges the connected-devices API list into a modem save response. Hosts already in the response
 * whose MAC appears in the API list get traffic, score, uptime and flags refreshed, and unknown
 * MACs become new hosts appended to the response. Each touched host is also added to hostList, and
 * the response's device info goes out through deviceInfoRef, so both serve as outputs. Response
 * hosts with no API entry are left unchanged and are not added to hostList.
 */
package app.modem3

import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import logging.Logger

import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref

class DeviceListUpdater(
    private val connectedDevices: GetConnectedDevicesResponse,
    private val deviceInfoRef: Ref.ObjectRef<DeviceInfo>,
    private val hostList: ArrayList<AGHostInfo>,
    private val timestamp: Long,
) : Function1<AGSaveResponse, Unit> {


    override fun invoke(saveResonse: AGSaveResponse) {

        // host correnti su save: mappa per MAC
        val currentHosts: List<AGHostInfo> = saveResonse.host.lanDevices
        // Keys are uppercased so MAC lookups ignore case, and a MAC seen twice keeps all its hosts
        // in one list.
        val currentByMac: Map<String, List<AGHostInfo>> =
            currentHosts.groupBy { it.macAddress.uppercase() }

        // host da API connected-devices (getConnectedDevices)
        val connectedByMac: Map<String, List<GetConnectedDevicesResponse.ConnectedDevices>> =
            connectedDevices.devicesList?.groupBy { it.mac.uppercase(Locale.ROOT) } ?: emptyMap()

        val now = currentTimeSeconds()

        // This is set before merging, so the caller gets the device info even when the API list is
        // null or empty.
        deviceInfoRef.element = saveResonse.dev

        // aggiungi/aggiorna host in base alla risposta getConnectedDevices
        connectedByMac
            .filterKeys { it.isNotEmpty() }
            .forEach { (mac, devices) ->
                val cd = devices.first()
                // Groups from groupBy are never empty, so devices.first() cannot throw. Entries
                // with an empty MAC were skipped, and extra API entries sharing a MAC are ignored.
                val currentList = currentByMac[mac]
                if (currentList != null) {

                    // Takes the first response host with this MAC, compared ignoring case. If none
                    // matches, nothing is updated or added.
                    val host = saveResonse.host.lanDevices.find { host -> host.macAddress.equals(cd.mac, ignoreCase = true) }

                    host?.apply{
                        traffic = cd.traffic
                        // punteggio limitato tra 1.0 e 10.0, "1.0" se non numerico
                        score = runCatching {
                            // toFloat throws on non-numeric text, and runCatching turns that into
                            // null, so the score falls back to "1.0". For example, "12.5" gives
                            // "10.0", "0.3" gives "1.0", "abc" gives "1.0" and "7" stays "7".
                            when {
                                cd.score.toFloat() < 1f -> "1.0"
                                cd.score.toFloat() > 10f -> "10.0"
                                else -> cd.score
                            }
                        }.getOrNull() ?: "1.0"
                        upTime = cd.uptime
                        deviceClass = cd.deviceClass
                        // Each of these flags is true only for the exact literal "SI". Any other
                        // text, including empty, gives false.
                        isFixed = cd.isFixed == "SI"
                        canBeWired = cd.canBeWired == "SI"
                        repeated = cd.repeated == "SI"
                        trafficTimestamp = System.currentTimeMillis().toString()
                        fonteUltimoAggiornamento = "App Modem Android"
                        if (cd.lastSeen.isNotEmpty()) {
                            try {
                                // lastSeen arrives in milliseconds and is kept in seconds, so
                                // "5000" becomes 5.
                                val lastSeen = cd.lastSeen.toLong() / 1000L
                                // lastAccessed only moves forward and never past the current time,
                                // so an older or future value is ignored.
                                if (lastSeen > lastAccessed && lastSeen <= currentTimeSeconds()) {
                                    lastAccessed = lastSeen
                                }
                            } catch (e: NumberFormatException) {
                                // A non-numeric lastSeen is logged and lastAccessed keeps its
                                // value.
                                Logger.e("Malformed LastSeen value: ${cd.lastSeen}")
                                Logger.d(e)
                            }
                        }
                    }

                    if (host != null) hostList.add(host)

                } else {
                    // host nuovo
                    val newHost = AGHostInfo()


                    newHost.initNewHost(timestamp)

                    newHost.macAddress = cd.mac.uppercase()
                    newHost.hostName = cd.hostname
                    newHost.deviceName = cd.hostname
                    newHost.hostActive = if (cd.operating == "SI") "Connesso" else "Non connesso"
                    newHost.ipAddress = cd.ip
                    newHost.interfaceType = "Wi-Fi"

                    newHost.manufacturer = cd.vendor
                    newHost.deviceType = "Host"

                    newHost.ubicazione = "Abitazione"
                    // A device that is not operating always gets the fallback text, whatever its
                    // band.
                    newHost.interfaceLink = when {
                        cd.band == "6" && cd.operating == "SI" -> "Wi-Fi 6 GHz"
                        cd.band == "5" && cd.operating == "SI" -> "Wi-Fi 5 GHz"
                        cd.band == "2.4" && cd.operating == "SI" -> "Wi-Fi 2.4 GHz"
                        cd.band.contains("lan", ignoreCase = true) && cd.operating == "SI" -> "Ethernet"
                        else -> "Non disponibile"
                    }
                    newHost.fonteUltimoAggiornamento = "App Modem Android"

                    newHost.traffic = cd.traffic
                    // punteggio limitato tra 1.0 e 10.0, "1.0" se non numerico
                    newHost.score = runCatching {
                        when {
                            cd.score.toFloat() < 1f -> "1.0"
                            cd.score.toFloat() > 10f -> "10.0"
                            else -> cd.score
                        }
                    }.getOrNull() ?: "1.0"
                    newHost.upTime = cd.uptime
                    newHost.deviceClass = cd.deviceClass
                    newHost.isFixed = cd.isFixed == "SI"
                    newHost.canBeWired = cd.canBeWired == "SI"
                    newHost.repeated = cd.repeated == "SI"
                    newHost.trafficTimestamp = System.currentTimeMillis().toString()

                    // Only new hosts get lastModification, read once before the loop. Updated
                    // hosts keep their old value.
                    newHost.lastModification = now



                    hostList.add(newHost)

                    // The save response itself is mutated, so whoever holds it also sees the new
                    // host.
                    saveResonse.host.lanDevices.add(newHost)
                }
            }
    }
}
