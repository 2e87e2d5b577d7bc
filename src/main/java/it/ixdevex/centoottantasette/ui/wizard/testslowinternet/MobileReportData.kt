/*
 * Mutable record of mcc, mnc, network type strings and two integer readings.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class MobileReportData (
    var mcc : String,
    var mnc : String,
    var networkType : String,
    var overrideNetworkType : String,
    var rsrp : Int,
    var sinr : Int
)
