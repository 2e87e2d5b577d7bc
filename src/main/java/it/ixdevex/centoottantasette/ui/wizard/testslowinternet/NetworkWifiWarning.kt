package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

/**
 * All four warnings are nullable, so any may be absent.
 */
data class NetworkWifiWarning(
    var wifi24Gh: String?,
    var wifi5Gh: String?,
    var bandSteering: String?,
    var modemObsoleto: String?,
)
