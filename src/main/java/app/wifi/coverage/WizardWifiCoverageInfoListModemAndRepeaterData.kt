/*
 * Describes one modem or repeater placement: a room name, a drawable icon and the icon's label,
 * with defaults that describe the modem.
 */
package app.wifi.coverage

import androidx.annotation.DrawableRes
import it.ixdevex.centoottantasette.R

data class WizardWifiCoverageInfoListModemAndRepeaterData(
    val roomName: String = "Abitazione",
    @DrawableRes
    val roomIcon: Int = R.drawable.ic_mio_modem,
    val roomIconName: String = "Modem"
) {
}
