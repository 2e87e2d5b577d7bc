/*
 * Mutable holder of four optional warning strings, each null until assigned.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class NetworkWifiWarning(
    var wifi24Gh: String? = null,
    var wifi5Gh: String? = null,
    var bandSteering: String? = null,
    var modemObsoleto: String? = null,
)
