package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import app.dispatch2.ModemStateStore
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure

/**
 * The coverage test's suggestions from the rooms' measures, by the config's codes, with the same
 * rules as WifiCoverageStateCombiner for what the measures alone tell (B1, B2, C1, C2, D1, Z1).
 * The repeater thresholds belong to the repeater rule (Y1), which needs the modem's repeaters.
 */
object CoverageSuggestionsMaker {

    fun makeSuggestions(
        measures: List<CoverageMeasure>,
        rptThreshold: Int,
        easyMeshThreshold: Int,
    ): ArrayList<Suggestion> {
        val modem = (ModemStateStore.configState.get() as Config).modem
        // "Abitazione" and "Personale" are the home as a whole, not a room.
        val roomMeasures = measures.filter { it.room != "Abitazione" && it.room != "Personale" }
        var toMoveCloser = measures.isNotEmpty()
        val notDefaultLocations = mutableListOf<CoverageMeasure>()
        val fiveLocations = mutableListOf<CoverageMeasure>()
        var absent5Locations = 0
        var roomsNoAbit = 0
        for (location in roomMeasures) {
            val intRssi24 = WifiSignal.signalLevel(location.averageRssi24)
            val intRssi5 = WifiSignal.signalLevel(location.averageRssi5)
            // 2.4 GHz is better than 5 GHz only when its level is more than 2 above.
            if (intRssi5 >= 0 && intRssi24 >= 0 && intRssi5 < intRssi24 - 2) notDefaultLocations.add(location)
            if (intRssi5 > 1) fiveLocations.add(location)
            toMoveCloser = toMoveCloser && intRssi24 > 1
            if (!RoomNames.defaultRooms.contains(location.room)) roomsNoAbit++
            if (WifiSignal.signalLevel(minOf(location.averageRssi24, location.averageRssi5)) in 0..1) absent5Locations++
        }
        val suggestions = ArrayList<Suggestion>()
        if (roomsNoAbit > 6) suggestions.add(modem.coverageSuggestion("B1"))
        if (absent5Locations > 0) suggestions.add(modem.coverageSuggestion("B2"))
        if (notDefaultLocations.isNotEmpty()) {
            suggestions.add(modem.coverageSuggestion("C1", notDefaultLocations.joinToString { CoverageSuggestionsMakerRooms1.get(it) as String }))
        }
        if (fiveLocations.isNotEmpty()) {
            suggestions.add(modem.coverageSuggestion("C2", fiveLocations.joinToString { CoverageSuggestionsMakerRooms2.get(it) as String }))
        }
        if (toMoveCloser) suggestions.add(modem.coverageSuggestion("D1"))
        // Z1 closes every list, so it is never empty.
        suggestions.add(modem.coverageSuggestion("Z1"))
        return suggestions
    }
}
