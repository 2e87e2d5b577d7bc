/*
 * Immutable pair of error text and error flag whose toString reads ShowPopupWifiPlus(error=…,
 * errorState=…).
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

data class WifiPlusPopupState(
    val error: String = "",
    val errorState: Boolean = false
) {
    override fun toString(): String = "ShowPopupWifiPlus(error=$error, errorState=$errorState)"
}
