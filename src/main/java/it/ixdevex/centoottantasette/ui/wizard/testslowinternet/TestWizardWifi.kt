/*
 * Holds display values for wifi network, signal, speed and modem ping, with image and color ids
 * and optional warnings.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

data class TestWizardWifi(
	val networkWifi: String,
	val networkWarning: NetworkWifiWarning,
	val wifiSignal: String,
	val wifiSignalImg: Int,
	val signalWarning: String?,
	val speed: String?,
	val speedColor: Int,
	val speedWifiWarning: String?,
	val pingModem: String?,
	val pingModemColor: Int,
	val wifiPingWarning: String?,
	val isInDefault: Boolean
)
