/*
 * Gathers line test helpers. It packs TR-143 and throughput details into Bundles, maps a line's
 * nominal speed tier to the measured bound a result is compared with, and picks suggestions for
 * the line test and for indoor FWA coverage measurements. Suggestion text comes from the modem
 * config read from ModemStateStore, keyed by fixed codes such as M1 or TFI_V. The threshold maps
 * are read through isWithinLimit, which fitsSpeedTier calls with a tier derived from the line type
 * and speed.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.os.Bundle
import app.dispatch2.ModemStateStore
import app.helpers.toNetworkGeneration
import app.modem.getFullName
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragment
import it.ixdevex.centoottantasette.utils.Utils

object LineTestHelper {

    // Thresholds for speed test validation
    val downloadThresholdsDsl = mapOf(
        300 to 300,
        640 to 450,
        1200 to 800,
        2000 to 1000,
        4000 to 1300,
        7000 to 2100,
        10000 to 3200,
        20000 to 7200
    )

    val uploadThresholdsDsl = mapOf(
        256 to 100,
        384 to 200,
        512 to 250,
        704 to 300,
        1000 to 400
    )

    val downloadThresholdsFttc = mapOf(
        20000 to 14000,
        30000 to 21000,
        50000 to 31000,
        100000 to 40000,
        200000 to 50000
    )

    val uploadThresholdsFttc = mapOf(
        3000 to 1200,
        10000 to 2000,
        20000 to 4000
    )

    val downloadThresholdsFtth = mapOf(
        50000 to 40000, //50
        100000 to 60000, //100
        300000 to 180000,// 300
        1000000 to 250000, //1g
        2500000 to 250000, //2.5g
        10000000 to 500000 //10g
    )

    val uploadThresholdsFtth = mapOf(
        10000 to 6000,
        20000 to 12000,
        100000 to 50000,
        300000 to 75000,
        500000 to 100000,
        2000000 to 100000,
    )


    fun buildTr143Args(
        response: AGSaveResponse,
        modemType: Modem.Type,
        testId: Int,
        duration: Int,
        server: String
    ): Bundle {
        // A negative test id or duration is clamped to 0, and the params go in as a single
        // Serializable under extra_tr143.
        return Bundle().apply {
            putSerializable(
                "extra_tr143",
                AssistenzaDiagnoseFragment.Tr143Params(
                    getFullName(modemType),
                    if (testId < 0) 0 else testId,
                    if (duration < 0) 0 else duration,
                    response.velocitaMaxDownload,
                    response.velocitaMaxUpload,
                    server
                )
            )
        }
    }

    /**
     * The extras that a line test suggestion's link opens with: the modem, the line's maximum
     * speeds, the test's measured speeds (kbps) and the suggestion's name.
     */
    fun getThroughputSpeedMessage(
        response: AGSaveResponse,
        modemType: Modem.Type,
        downKbps: Int,
        upKbps: Int,
        name: String
    ): Bundle = Bundle().apply {
        putString("modem", getFullName(modemType))
        putInt("velocitaMaxDownload", response.velocitaMaxDownload)
        putInt("velocitaMaxUpload", response.velocitaMaxUpload)
        putInt("download", downKbps)
        putInt("upload", upKbps)
        putString("test", name)
    }

    /**
     * M1 is added for a 200 FTTC line whose response lacks EVDSL support, and M2 for a single-band
     * model. Both can apply, in that order, and an empty result is returned as null rather than an
     * empty list.
     */
    fun lineTestSuggestions(
        line: Line?,
        response: AGSaveResponse
    ): ArrayList<Suggestion>? {
            val modem = (ModemStateStore.configState.get() as Config).modem
            val suggestions = ArrayList<Suggestion>()

            if (line != null && line.isFttc && line.downSpeed == 200 && !response.hasEvdslSupport()) {
                suggestions.add(modem.lineTestSuggestion("M1"))
            }

            if (response.isSingleBandModel) {
                suggestions.add(modem.lineTestSuggestion("M2"))
            }

            return if (suggestions.isEmpty()) null else suggestions
        }




    //Funzione per controllare se i valori sono all'interno dei limiti
    fun isWithinLimit(thresholds: Map<Int, Int>, value: Int, scale: Int): Boolean {
        // Example: an FTTC line at 100 gives scale 100000 and threshold 40000, so value 35000
        // returns true and 40000 returns false, as the comparison is strict.
        val threshold = thresholds[scale] ?: return false
        return value < threshold
    }

    /**
     * Only lines that are neither FTTH nor FTTC use lowTier, which pins the key to the smallest
     * DSL tier (300 down, 256 up) whatever the line speed. For example, an ADSL line at 7 without
     * lowTier looks up 7000 and gets 2100.
     */
    fun fitsSpeedTier(line: Line, value: Int, isDown: Boolean, lowTier: Boolean): Boolean {
        return when {
            isDown -> when (line.type) {
                Line.Type.FTTH -> isWithinLimit(downloadThresholdsFtth, value, (line.downSpeed * 1000))
                Line.Type.FTTC -> isWithinLimit(downloadThresholdsFttc, value, line.downSpeed * 1000)
                else -> isWithinLimit(downloadThresholdsDsl, value, if (lowTier) 300 else line.downSpeed * 1000)
            }
            else -> when (line.type) {
                Line.Type.FTTH -> isWithinLimit(uploadThresholdsFtth, value, line.upSpeed * 1000)
                Line.Type.FTTC -> isWithinLimit(uploadThresholdsFttc, value, line.upSpeed * 1000)
                else -> isWithinLimit(uploadThresholdsDsl, value, if (lowTier) 256 else line.upSpeed * 1000)
            }
        }
    }

    /**
     * True only for an ADSL line at 7 whose reported maximums are at most 800 down and 320 up.
     */
    fun isAdslLowSpeed(line: Line, response: AGSaveResponse): Boolean =
        line.isAdsl && line.downSpeed == 7 && response.velocitaMaxDownload <= 800 && response.velocitaMaxUpload <= 320

    fun isBelowSpeedFraction(response: AGSaveResponse, isDown: Boolean, value: Int): Boolean {
        // The 0.5 fraction applies only to downloads with a maximum download under 3000. The bound
        // is the maximum download times the fraction for both directions, so with 2000 a download
        // under 1000 or an upload under 1400 returns true.
        val fraction = if (isDown && response.velocitaMaxDownload < 3000) 0.5 else 0.7
        return value < response.velocitaMaxDownload * fraction
    }

    /**
     * Speeds 1000, 2500 and 10000 have fixed floors, and any other speed uses 80 percent of
     * itself, so a line at 100 is below when the value is under 80.
     */
    fun isBelowSpeedThreshold(line: Line, value: Int): Boolean = when (line.downSpeed) {
        1000 -> value < 300
        2500 -> value < 400
        10000 -> value < 500
        else -> value < line.downSpeed.toDouble() * 0.8
    }

    /**
     * Cases are tried in order, and the first one met returns a list holding exactly one
     * suggestion. Each later case holds only because the earlier ones failed.
     */
    fun buildIndoorSuggestions(
        measureList: List<CoverageFwaMeasure>,
        radioTechnology: Modem.RadioTechnology,
    ): ArrayList<Any?> {
        val modem = (ModemStateStore.configState.get() as Config).modem

        val measuresOptimal = measureList.filter { it.finalResult() == Utils.ResultStatus.OPTIMAL }
        val measuresGood = measureList.filter { it.finalResult() == Utils.ResultStatus.GOOD }
        val suggestions = ArrayList<Any?>()

        // Caso 1: nessuna misura
        if (measureList.isEmpty()) {
            suggestions.add(modem.fwaIndoorSuggestion("TFI_N"))
            return suggestions
        }

        if (!measureList.isEmpty()){
            // NoSignal applies only when every measure's network type maps to the UNKNOWN
            // generation.
            if (measureList.all { it.networkType.toNetworkGeneration() == Modem.RadioTechnology.UNKNOWN.type }) {
                // Caso 2: no connection
                suggestions.add(modem.fwaIndoorSuggestion("TFI_NoSignal"))
                return suggestions
            }
        }


        // Caso 3: Almeno una optimal
        if (!measureList.isEmpty()) {
            val anyOptimal = measureList.any { it.finalResult() == Utils.ResultStatus.OPTIMAL }
            if (anyOptimal) {
                // Lists the rooms of optimal measures tied at the highest rsrp. With optimal
                // measures at rsrp -80, -80 and -95, only the two rooms at -80 are joined, comma
                // separated.
                val cliList = measuresOptimal.filter { measure -> measure.rsrp == (measuresOptimal.maxByOrNull { it.rsrp }?.rsrp ?: 0) }.joinToString(", ") { it.room }
                suggestions.add(modem.fwaIndoorSuggestion("TFI_V", cliList))
                return suggestions
            }
        }

        // Caso 4: nessuna optimal e almeno una good con maxTechnologySupported == networkType
        if (!measureList.isEmpty()) {
            val anyGoodWithMatchingTech = measureList.none { it.finalResult() == Utils.ResultStatus.OPTIMAL } && measureList.any {
                it.finalResult() == Utils.ResultStatus.GOOD
                        && it.maxTechnologySupported.equals(it.networkType, ignoreCase = true)
            }
            if (anyGoodWithMatchingTech) {
                // Lists good measures whose maxTechnologySupported matches networkType and whose
                // rsrp equals the highest rsrp among those good measures.
                val cliList = measuresGood.filter { measure -> measure.maxTechnologySupported.equals(measure.networkType, ignoreCase = true) && measure.rsrp == (measuresGood.filter { it.maxTechnologySupported.equals(it.networkType, ignoreCase = true) }.maxByOrNull { it.rsrp }?.rsrp ?: 0) }.joinToString(", ") { it.room }
                suggestions.add(modem.fwaIndoorSuggestion("TFI_G", cliList))
                return suggestions
            }
        }

        // Caso 5: nessuna optimal e almeno una good con maxTechnologySupported != networkType
        if (!measureList.isEmpty()) {
            val anyGoodWithMismatchTech = measureList.none { it.finalResult() == Utils.ResultStatus.OPTIMAL } && measureList.any {
                it.finalResult() == Utils.ResultStatus.GOOD
                        && !it.maxTechnologySupported.equals(it.networkType, ignoreCase = true)
            }
            // Reaching here means no good measure has a matching technology, so every good
            // measure's room is listed.
            if (anyGoodWithMismatchTech) {
                val cliList = measureList.filter { it.finalResult() == Utils.ResultStatus.GOOD }.joinToString(", ") { it.room }
                suggestions.add(modem.fwaIndoorSuggestion("TFI_G_no5G", cliList))
                return suggestions
            }
        }

        // Caso 6: almeno una misura con networkType uguale al current
        if (!measureList.isEmpty()) {
            // Compares each measure's network generation with the current radio technology. The
            // rooms listed are those whose maximum supported technology matches their network
            // type, which may be none and give an empty string.
            val anySameNetwork = measureList.any { radioTechnology.type == it.networkType.toNetworkGeneration() }
            if (anySameNetwork) {
                val cliList = measureList.filter { it.maxTechnologySupported.equals(it.networkType, ignoreCase = true) }.joinToString(", ") { it.room }
                suggestions.add(modem.fwaIndoorSuggestion("TFI_R", cliList))
                return suggestions
            }
        }

        // Caso 7: ultimo caso
        val cliList = measureList.filter { !it.maxTechnologySupported.equals(it.networkType, ignoreCase = true) }.joinToString(", ") { it.room }
        suggestions.add(modem.fwaIndoorSuggestion("TFI_R_no5G", cliList))
        return suggestions
    }
}
