/*
 * Holds one fixed-wireless signal sample for a room and rolls its RSRP and SINR ratings into one
 * overall rating. The network type string is mapped to a signal-strength category. The overall
 * rating from finalResult is computed when the object is built and mapped onto the tracking Result
 * enum.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.tracking.Const.Modem.FwaTest.Sugg.Result
import it.ixdevex.centoottantasette.utils.Utils

data class CoverageFwaMeasure(
    val room: String = "ND",
    val timestamp: Long = Long.MIN_VALUE,
    val rssi: Int = Int.MIN_VALUE,
    val rsrp: Int = Int.MIN_VALUE,
    val sinr: Int = Int.MIN_VALUE,
    val networkType : String = "ND",
    val maxTechnologySupported : String = "ND"
) {
    /**
     * Matching is exact and case-sensitive. Only "4G" and "5G NSA" get their own category, so for
     * example "5G SA" or "4g" map to OTHER.
     */
    val networkTypeForSignalStrength : Utils.NetworkTypeForSignalStrength =
        if (networkType == "4G") Utils.NetworkTypeForSignalStrength._4G else if (networkType == "5G NSA" ) Utils.NetworkTypeForSignalStrength._5G else Utils.NetworkTypeForSignalStrength.OTHER

    /**
     * This is evaluated once at construction from the constructor values. copy() builds a new
     * instance, which recomputes it.
     */
    val finalResultForTrack: Result =
        when (finalResult()) {
            Utils.ResultStatus.NONE -> Result.NONE
            Utils.ResultStatus.GOOD -> Result.GOOD
            Utils.ResultStatus.OPTIMAL -> Result.OPTIMAL
            Utils.ResultStatus.WEAK -> Result.WEAK
        }

    /**
     * Combines the RSRP and SINR ratings; when the current network type is not the
     * maximum supported technology, the combined result is downgraded.
     */
    fun finalResult(): Utils.ResultStatus {
        val resultRsrp = Utils.getRsrpResultStatus(rsrp)
        val resultSinr = Utils.getSinrResultStatus(sinr)
        // This is a case-sensitive string comparison. For example, networkType "4G" with
        // maxTechnologySupported "5G NSA" is a mismatch, so an OPTIMAL/OPTIMAL pair drops to GOOD.
        val matchMaxTechnologySupported = maxTechnologySupported.equals(networkType)

        return when {
            resultRsrp == Utils.ResultStatus.OPTIMAL && resultSinr == Utils.ResultStatus.OPTIMAL -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.OPTIMAL
                else -> Utils.ResultStatus.GOOD
            }

            resultRsrp == Utils.ResultStatus.OPTIMAL && resultSinr == Utils.ResultStatus.GOOD -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.GOOD
                else -> Utils.ResultStatus.WEAK
            }

            // A WEAK SINR caps the result at WEAK, whatever the technology match.
            resultRsrp == Utils.ResultStatus.OPTIMAL && resultSinr == Utils.ResultStatus.WEAK -> Utils.ResultStatus.WEAK

            resultRsrp == Utils.ResultStatus.GOOD && resultSinr == Utils.ResultStatus.OPTIMAL -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.OPTIMAL
                else -> Utils.ResultStatus.GOOD
            }

            resultRsrp == Utils.ResultStatus.GOOD && resultSinr == Utils.ResultStatus.GOOD -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.GOOD
                else -> Utils.ResultStatus.WEAK
            }

            resultRsrp == Utils.ResultStatus.GOOD && resultSinr == Utils.ResultStatus.WEAK -> Utils.ResultStatus.WEAK

            // A WEAK RSRP is lifted to GOOD by an OPTIMAL or GOOD SINR only when the technology
            // matches.
            resultRsrp == Utils.ResultStatus.WEAK && resultSinr == Utils.ResultStatus.OPTIMAL -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.GOOD
                else -> Utils.ResultStatus.WEAK
            }

            resultRsrp == Utils.ResultStatus.WEAK && resultSinr == Utils.ResultStatus.GOOD -> when {
                matchMaxTechnologySupported -> Utils.ResultStatus.GOOD
                else -> Utils.ResultStatus.WEAK
            }

            resultRsrp == Utils.ResultStatus.WEAK && resultSinr == Utils.ResultStatus.WEAK -> Utils.ResultStatus.WEAK

            // The pairs above need both ratings to be OPTIMAL, GOOD or WEAK. So a NONE on either
            // side ends here and yields NONE, even if the other rating is OPTIMAL.
            resultRsrp == Utils.ResultStatus.NONE || resultSinr == Utils.ResultStatus.NONE -> Utils.ResultStatus.NONE

            else -> Utils.ResultStatus.WEAK
        }
    }
}
