/*
 * Combines six upstream values into the Wi-Fi coverage screen's UiState: room signal measurements,
 * a connection state, the modem line, coverage map data, the selected tab and a Wi-Fi tab flag.
 * Stored measurements are merged with weak LAN hosts from the saved modem response, and rooms in
 * the view model's roomSet are dropped. The remaining rooms drive per-room statistics that choose
 * configuration-defined suggestion codes. The same rooms become UI rows, with zero-signal
 * placeholder rows added for an unmeasured gateway room and repeater sites, then sorted. Each call
 * reads the view model's thresholds, SSIDs and band, and the global ModemStateStore config.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import coverage.map.CoverageMapData
import df.g_2
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import helpers.bandLabel
import helpers.findGatewayHost
import app.helpers.formatEpochSeconds
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import app.wifi2.WifiSignal
import state.AsyncState
import state.LoadedValue
import app.dispatch2.ModemStateStore

/**
 * The type parameters give no checking: a works only when the inputs arrive in the order and types
 * cast at its top, and when R is WifiCoverageViewModel.UiState.
 */
class WifiCoverageStateCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, R : Any>(
    val viewModel: WifiCoverageViewModel,
    val saveResponse: AGSaveResponse,
    val accessType: AccessType
) : g_2<T1, T2, T3, T4, T5, T6, R> {

    override fun a(
        t1: T1,
        t2: T2,
        t3: T3,
        t4: T4,
        t5: T5,
        t6: T6
    ): R {
        // A wrong argument type throws ClassCastException here. The List and AsyncState casts are
        // the exception, because their element types are erased and go unchecked.
        val measures = t1 as List<CoverageMeasure>
        val connectionState = t2 as AsyncState<String>
        val modemLine = t3 as ModemLine
        val coverageMapData = t4 as CoverageMapData
        val tabPosition = t5 as Int
        val tabWifiEnabled = t6 as Boolean

        val cli = modemLine.getCliForUi()
        val saveResponse = this.saveResponse
        val loginDate = formatEpochSeconds(saveResponse.dev.lastAccessed)
        val accessIconRes = when(accessType) {
            AccessType.Saved -> it.ixdevex.centoottantasette.R.drawable.ic_accesso_dati
            AccessType.Local -> it.ixdevex.centoottantasette.R.drawable.ic_accesso_diretto
            AccessType.Remote -> it.ixdevex.centoottantasette.R.drawable.ic_accesso_remoto
        }
        val lineStatusHeader = LineStatusHeader(cli, accessIconRes, loginDate)

        // Pre-computed data
        val saveResponseAccessUi = AccessType.Saved
        val isTabWifiEnabled = tabWifiEnabled
        // Weak hosts are active LAN devices with negative signalStrength. They supply the
        // LAN-based band averages and also feed singlePolo, locationCountMap and the Abitazione
        // share.
        val lanHostsWeak = saveResponse.host.lanDevices.filter {
            it.isActive() && it.signalStrength < 0
        }
        // A null from either findGatewayHost or the host's ubicazione falls back to Abitazione, so
        // the A2 suggestion below also fires when no gateway host is found.
        val gatewayUbicazione = saveResponse.findGatewayHost()?.ubicazione ?: "Abitazione"
        // The groupBy keys give each site only once, and empty site names are dropped.
        val repeaterSites = saveResponse.repeaterDevice.groupBy {
            it.site
        }.keys.filter {
            it.isNotEmpty()
        }.toList()
        val lastLanUpdate = saveResponse.host.lanDevicesDate

        val rssiByRoom = measures.associateBy { it.room }
        val lanHostsByRoom = lanHostsWeak.groupBy { it.ubicazione }

        // Walks the fixed location list, so rooms outside Devices.getLocations() are discarded.
        // Rooms with neither a stored measurement nor weak hosts map to null and vanish.
        val rssiWithLan: List<CoverageMeasure> = Devices.getLocations().mapNotNull { room ->
            val coverageMeasure = rssiByRoom[room]
            val lanHosts = lanHostsByRoom[room]
            if (lanHosts != null) {
                // Hosts are split by band, and each band's average becomes the fallback measure
                // stamped with lastLanUpdate.
                val (hosts24, hosts5) = lanHosts.partition { it.is24() }
                val average24 = hosts24.averageSignalStrength()
                val average5 = hosts5.averageSignalStrength()

                val measure24 = coverageMeasure?.measure24?.let {
                    // A stored measurement wins only if taken strictly after the LAN snapshot. One
                    // taken at 1000 with lanDevicesDate 1200 is replaced by Measure(average24,
                    // 1200), and an equal timestamp also yields the LAN average.
                    if (it.timeInSeconds > lastLanUpdate) coverageMeasure.measure24 else null
                } ?: CoverageMeasure.Measure(average24, lastLanUpdate)

                val measure5 = coverageMeasure?.measure5?.let {
                    if (it.timeInSeconds > lastLanUpdate) coverageMeasure.measure5 else null
                } ?: CoverageMeasure.Measure(average5, lastLanUpdate)

                CoverageMeasure(room, measure24, measure5)
            } else {
                // Without weak hosts, the stored measurement is used unchanged, even when it is
                // null.
                coverageMeasure
            }
        }

        // Rooms in viewModel.roomSet are removed before any statistic or UI row is built from this
        // list.
        val rtData = rssiWithLan.filterNot { coverageData ->
            viewModel.roomSet.contains(coverageData.room)
        }

        // True when any repeater uses a link other than ClusterEth or DirectEth, is online, and is
        // either not connected on 5 GHz or has rssi5 below its threshold. Mesh repeaters use
        // easyMeshThreshold and others use rptThreshold. For example, a non-mesh repeater with
        // rssi5 under rptThreshold counts.
        val hasRepeaterAtLease1Polo = saveResponse.repeaterDevice.let { repeaterDeviceList ->
            repeaterDeviceList.isNotEmpty() && repeaterDeviceList.any { repeaterDevice ->
                when (repeaterDevice.linkType) {
                    RepeaterDevice.LinkType.ClusterEth, RepeaterDevice.LinkType.DirectEth -> false
                    else -> when {
                        repeaterDevice.offline -> false
                        repeaterDevice.connected5 -> {
                            when {
                                repeaterDevice.isMesh && repeaterDevice.rssi5 >= viewModel.easyMeshThreshold -> false
                                !repeaterDevice.isMesh && repeaterDevice.rssi5 >= viewModel.rptThreshold -> false
                                else -> true
                            }
                        }

                        else -> true
                    }
                }
            }
        }

        val knownRooms = RoomNames.defaultRooms
        val ssidSpecifico = viewModel.currentSsid
        val altroSsid = viewModel.otherSsid
        // singlePolo means there are no weak hosts at all; it gates both A1 and A3.
        val singlePolo = lanHostsWeak.isEmpty()

        val locationCountMap = lanHostsWeak.groupBy {
            it.ubicazione
        }.mapValues {
            it.value.size
        }

        // Total rooms (excluding Abitazione and Personale)
        val roomMeasures = rtData.filter {
            it.room != "Abitazione" && it.room != "Personale"
        }

        // Inizializzazione logica
        var toMoveCloser = rtData.isNotEmpty()
        val notDefaultLocations = mutableListOf<CoverageMeasure>()
        val fiveLocations = mutableListOf<CoverageMeasure>()
        var accessNoCenter = false
        var absent5Locations = 0
        var roomsNoAbit = 0
        var totalLocations = 0

        // Una sola iterazione per tutte le statistiche
        for (location in roomMeasures) {

            totalLocations++

            val intRssi24 = WifiSignal.signalLevel(location.averageRssi24)
            val intRssi5 = WifiSignal.signalLevel(location.averageRssi5)
            // La 2.4GHz è migliore della 5GHz solo se la differenza di livello è maggiore di 2
            if (intRssi5 >= 0 && intRssi24 >= 0 && intRssi5 < intRssi24 - 2) {
                notDefaultLocations.add(location)
            }

            // Rooms whose 5 GHz level is above 1 feed the C2 room list.
            if (intRssi5 > 1) {
                fiveLocations.add(location)
            }

            toMoveCloser = toMoveCloser && intRssi24 > 1

            // Trovo l'accesso dei modem
            if (!accessNoCenter && gatewayUbicazione.equals(location.room)) {
                val indiceVeloce = minOf(intRssi24, intRssi5)

                // Qualsiasi valore ≥ 3 viene ignorato
                if (indiceVeloce in 0..2) {
                    accessNoCenter = true
                }
            }

            // Stanze fuori dall'elenco predefinito
            if (!knownRooms.contains(location.room)) {
                roomsNoAbit++
            }

            // Takes the minimum of the raw averages before converting it to a level, so the weaker
            // band decides. Each room at level 0 or 1 increments absent5Locations.
            val annexSignalStrength =
                WifiSignal.signalLevel(minOf(location.averageRssi24, location.averageRssi5))
            // Posizioni con livello di segnale 0 o 1
            if (annexSignalStrength in 0..1) {
                absent5Locations++
            }
        }

        // Suggestions are appended in a fixed order, with Y1 first when present and Z1 always
        // last.
        val suggestions = mutableListOf<ConfigModem.Suggestion>()

        // Reads the global store at call time; the cast throws if the store does not hold a
        // Config.
        val config = ModemStateStore.configState.get() as Config
        val modem = config.modem

        val hostsCountAbitazione = locationCountMap["Abitazione"]

        if (hasRepeaterAtLease1Polo) {
            val suggestionA = modem.coverageSuggestionRepeater("Y1")
            suggestions.add(suggestionA)
        }

        // For example, 3 of 10 weak hosts in Abitazione gives 0.3, which is above 0.2, so A1 is
        // added. lanHostsWeak is non-empty here, so the division is defined.
        if (hostsCountAbitazione != null && !singlePolo) {
            // Suggerimento se più del 20% dei terminali filtrati riporta come ubicazione “Abitazione”
            val devicePerc: Float = hostsCountAbitazione.toFloat() / lanHostsWeak.size
            if (devicePerc > 0.2) {
                val suggestionB = modem.coverageSuggestion("A1")
                suggestions.add(suggestionB)
            }
        }

        if ("Abitazione".equals(gatewayUbicazione)) {
            val suggestionC = modem.coverageSuggestion("A2")
            suggestions.add(suggestionC)
        }

        // A3 needs both no weak hosts and no measured room other than Abitazione and Personale.
        if (singlePolo && roomMeasures.isEmpty()) {
            val suggestionD = modem.coverageSuggestion("A3")
            suggestions.add(suggestionD)
        }

        // More than six measured rooms outside RoomNames.defaultRooms trigger B1.
        if (roomsNoAbit > 6) {
            val suggestionE = modem.coverageSuggestion("B1")
            suggestions.add(suggestionE)
        }

        if (absent5Locations > 0) {
            val suggestionF = modem.coverageSuggestion("B2")
            suggestions.add(suggestionF)
        }

        if (accessNoCenter) {
            val suggestionH = modem.coverageSuggestion("B3")
            suggestions.add(suggestionH)
        }

        if (notDefaultLocations.isNotEmpty()) {
            // C1 and C2 receive the matching room names joined with Kotlin's default separator ",
            // ".
            val roomsList = notDefaultLocations.joinToString { it.room }
            val suggestionI = modem.coverageSuggestion("C1", roomsList)
            suggestions.add(suggestionI)
        }

        if (fiveLocations.isNotEmpty()) {
            val roomsList = fiveLocations.joinToString { it.room }
            val suggestionL = modem.coverageSuggestion("C2", roomsList)
            suggestions.add(suggestionL)
        }

        // Nothing is added when either SSID is null or empty; otherwise equal names give C3 and
        // different names give C4.
        if (!ssidSpecifico.isNullOrEmpty() && !altroSsid.isNullOrEmpty()) {
            if (ssidSpecifico.equals(altroSsid)) {
                val suggestionL = modem.coverageSuggestion("C3")
                suggestions.add(suggestionL)
            } else {
                val suggestionL = modem.coverageSuggestion("C4")
                suggestions.add(suggestionL)
            }
        }

        if (toMoveCloser) {
            val suggestionO = modem.coverageSuggestion("D1")
            suggestions.add(suggestionO)
        }

        val suggestionZ = modem.coverageSuggestion("Z1")
        suggestions.add(suggestionZ)

        // Each remaining room becomes a row with its band averages, plus flags telling whether it
        // is the gateway room or a repeater site.
        val rtUi = rtData.map { coverageMeasure ->
            val room = coverageMeasure.room
            val signal24 = coverageMeasure.averageRssi24
            val signal5 = coverageMeasure.averageRssi5
            val gatewayRoom: Boolean = gatewayUbicazione.equals(coverageMeasure.room)
            val repeaterRoom: Boolean = repeaterSites.contains(coverageMeasure.room)

            WifiCoverageViewModel.UiCoverageMeasure(
                signal24,
                signal5,
                room,
                gatewayRoom,
                repeaterRoom
            )
        }

        val haveRtGateway = rtUi.any {
            it.isGatewayRoom
        }

        val haveRtRepeater = rtUi.any {
            it.isRepeaterRoom
        }

        // The branches decide which zero-signal placeholder rows are added, so the gateway room
        // and repeater sites appear even when they were not measured.
        val finalUiCoverageMeasures = when {
            /*
             * La stanza dell'accesso è tra quelle rilevate
             */
            rtUi.isNotEmpty() && haveRtGateway -> {
                /*
                 * Le stanze dei ripetitori vengono aggiunte solo se nessuna è stata rilevata
                 */
                if (haveRtRepeater) {
                    rtUi
                } else {
                    val roomsRepWithoutAccessRooms = repeaterSites.map {
                        WifiCoverageViewModel.UiCoverageMeasure(
                            0,
                            0,
                            it,
                            false,
                            true
                        )
                    }
                    // Every repeater site gets a placeholder here, with isGatewayRoom set to
                    // false.
                    rtUi + roomsRepWithoutAccessRooms
                }
            }

            // The gateway room is unmeasured but a repeater room is measured. Only a gateway
            // placeholder is appended, flagged as a repeater when a site shares its room, and
            // missing sites are added further down.
            rtUi.isNotEmpty() && haveRtRepeater -> {
                val isAccessRepeater = repeaterSites.contains(gatewayUbicazione)

                val accessWithoutRoomsRep = rtUi + WifiCoverageViewModel.UiCoverageMeasure(
                    0,
                    0,
                    gatewayUbicazione,
                    true,
                    isAccessRepeater
                )
                accessWithoutRoomsRep
            }

            else -> {
                // Reached when rtUi is empty or covers neither the gateway nor any repeater site.
                // Adds a gateway placeholder plus one placeholder for each other repeater site.
                val isAccessRepeater = repeaterSites.contains(gatewayUbicazione)

                val accessWithoutRoomsRep = rtUi + WifiCoverageViewModel.UiCoverageMeasure(
                    0,
                    0,
                    gatewayUbicazione,
                    true,
                    isAccessRepeater
                )

                val roomsRepWithoutAccessRooms = repeaterSites.filter {
                    it != gatewayUbicazione
                }.map {
                    WifiCoverageViewModel.UiCoverageMeasure(
                        0,
                        0,
                        it,
                        false,
                        true
                    )
                }

                accessWithoutRoomsRep + roomsRepWithoutAccessRooms
            }
        }

        // Stanze dei ripetitori non ancora presenti nell'elenco
        val roomsRepWithoutAccessRooms = repeaterSites.filter { site ->
            !finalUiCoverageMeasures.groupBy { it.room }.containsKey(site)
        }.map {
            WifiCoverageViewModel.UiCoverageMeasure(
                0,
                0,
                it,
                false,
                true
            )
        }

        val repeaterNoRooms = finalUiCoverageMeasures + roomsRepWithoutAccessRooms

        // The final order comes from SsidComparator, not from insertion order.
        val coverageMeasures = repeaterNoRooms
            .sortedWith(
                SsidComparator()
            )

        val band: String = bandLabel(viewModel.currentBand)
        // inProgress is true exactly when connectionState is a LoadedValue, whose string then
        // becomes messagingError. Any other state shows the localized select prompt instead.
        val inProgress = connectionState is LoadedValue
        val messagingError = connectionState.let { manager ->
            if (manager is LoadedValue)
                manager.value
            else
                viewModel.appStrings.getString(it.ixdevex.centoottantasette.R.string.wifi_coverage_execute_select)
        }

        // Precedence matters here. No measured rooms shows the no-measures string even for listed
        // modem types. Otherwise a listed type derived from saveResponse gets the
        // list-and-planimetry info, and any other case gives 0.
        val errorText = when {
            rtData.isEmpty() -> it.ixdevex.centoottantasette.R.string.wifi_coverage_no_measures
            listOf(
                Modem.Type.FRITZBox5590,
                Modem.Type.FRITZBox5690,
                Modem.Type.FRITZBox6890,
                Modem.Type.FRITZBox7490,
                Modem.Type.FRITZBox7510,
                Modem.Type.FRITZBox7530,
                Modem.Type.FRITZBox7530ax,
                Modem.Type.FRITZBox7590,
                Modem.Type.FRITZBox7590ax,
                Modem.Type.FRITZBox7690,
                Modem.Type.SagemcomAGGPON,
                Modem.Type.ZteExecutive,
                Modem.Type.ZteF6745M,
                Modem.Type.ZteH388X,
                Modem.Type.AGMY2020Technicolor,
                Modem.Type.AGHPTechnicolor,
                Modem.Type.AGEVOTechnicolor,
                Modem.Type.BHSComboSercomm,
                Modem.Type.ZteMF296D,
                Modem.Type.ZteMF297D,
            ).contains(Modem.typeFromInfo(saveResponse)) -> it.ixdevex.centoottantasette.R.string.wifi_coverage_tab_list_and_planimetry_info

            else -> 0
        }

        val cliDefaultPlan = saveResponse.getCLI()

        // A map with a single floor and no rooms is replaced by one loaded from modemFiles for the
        // response's CLI.
        val coverageMapDataFinal = if (coverageMapData.hasSingleFloorWithoutRooms()) {
            viewModel.modemFiles.loadCoverageMapData(cliDefaultPlan)
        } else {
            coverageMapData
        }

        // The cast to R is unchecked, so a caller that binds R to a type other than UiState fails
        // only where it uses the result.
        return WifiCoverageViewModel.UiState(
            lineStatusHeader,
            band,
            errorText,
            messagingError,
            inProgress,
            coverageMeasures,
            suggestions,
            coverageMapDataFinal,
            tabPosition,
            isTabWifiEnabled
        ) as R
    }
}
