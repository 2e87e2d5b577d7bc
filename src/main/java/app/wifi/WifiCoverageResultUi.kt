package app.wifi

/**
 * Equality covers list contents, so mutating a list changes equals and hashCode.
 */
data class WifiCoverageResultUi(
    val averageRssi24: ArrayList<Average24>,
    val averageRssi5: ArrayList<Average5>,
    val isModemInside: Boolean,
    val listOfRepeaterInfoUi: ArrayList<RepeaterInfoUi>
)
