/*
 * Decides which kind of line test the screen can offer for a line, reading the app config, the
 * signed-in user and the modem line from ModemStateStore. The checks go from TR-143 to the Ookla
 * speed test and end at Unavailable. The object also holds five-level Wi-Fi strength icon sets for
 * the 2.4, 5 and 6 GHz bands.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.isTestAvailable

object LineTestAvailability {

    /**
     * The checks run in a fixed order and the first match wins. No line gives NoLogin, and an FWA
     * response gives Tr143 without reading the config. After that come the TR-143 path and then
     * the speed test. Each store read is cast with as, so a null value or one of another type
     * throws instead of falling through.
     */
    fun getTestAvailability(line: Line?, response: AGSaveResponse): LineStatusModemViewModel.Schema.TestAvailability {
            if (line == null) return LineStatusModemViewModel.Schema.TestAvailability.NoLogin

            if (response.isFwa) return LineStatusModemViewModel.Schema.TestAvailability.Tr143

            val cli = line.fullNumber
            val config = ModemStateStore.configState.get() as Config
            val modem = config.modem

            // Check if TR143 testing is available and valid for the line
            if (modem.gestioneTestLinea.isEnabled && modem.gestioneTestLinea.isTr143Enabled) {
                val jwt = ModemStateStore.userAlias.get() as User
                val modemLine = ModemStateStore.lineState.get() as ModemLine
                // The line counts as the user's only when the modem line has a userLine and its
                // cli equals the line's fullNumber. Otherwise the TR-143 block is skipped and the
                // speed test check still runs.
                val isLineOwnedByUser = modemLine.userLine != null
                        && modemLine.cli == cli

                if (isLineOwnedByUser && jwt.isLoggedIn) {
                    // Once the line is owned and the user is logged in, the result is settled
                    // here. A false isTestAvailable gives Unavailable and does not fall back to
                    // the speed test.
                    val isTestValid = isTestAvailable(line, response)
                    if(isTestValid) {
                        return when ((ModemStateStore.userAlias.get() as User).profile.type) {
                            User.Profile.Type.FullNoCert -> LineStatusModemViewModel.Schema.TestAvailability.NoFull
                            else -> LineStatusModemViewModel.Schema.TestAvailability.Tr143
                        }
                    } else {
                        return LineStatusModemViewModel.Schema.TestAvailability.Unavailable
                    }

                }
            }
            // Cloud responses never get the speed test, so they end at Unavailable.
            if (!response.isCloud){
                val config = ModemStateStore.configState.get() as Config
                val modem = config.modem
                if (modem.gestioneTestLinea.isEnabled && modem.gestioneTestLinea.isOoklaEnabled) {
                    return LineStatusModemViewModel.Schema.TestAvailability.Speedtest
                }
            }
            return LineStatusModemViewModel.Schema.TestAvailability.Unavailable
    }

    /**
     * Each array runs from level 1 to level 5, so index 0 holds the weakest icon.
     */
    val wifi5GhzIcons = arrayOf(
        R.drawable.wifi_level_1_5ghz,
        R.drawable.wifi_level_2_5ghz,
        R.drawable.wifi_level_3_5ghz,
        R.drawable.wifi_level_4_5ghz,
        R.drawable.wifi_level_5_5ghz
    )

    val wifi24GhzIcons = arrayOf(
        R.drawable.wifi_level_1_24ghz,
        R.drawable.wifi_level_2_24ghz,
        R.drawable.wifi_level_3_24ghz,
        R.drawable.wifi_level_4_24ghz,
        R.drawable.wifi_level_5_24ghz
    )

    val wifi6GhzIcons = arrayOf(
        R.drawable.wifi_level_1_6ghz,
        R.drawable.wifi_level_2_6ghz,
        R.drawable.wifi_level_3_6ghz,
        R.drawable.wifi_level_4_6ghz,
        R.drawable.wifi_level_5_6ghz
    )
}
