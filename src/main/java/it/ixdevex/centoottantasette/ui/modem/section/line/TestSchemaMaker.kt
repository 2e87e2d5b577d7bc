/*
 * Builds the Schema for the line-status modem view from a modem's save response, the user's line
 * and live Wi-Fi readings. makeSchema chooses the modem artwork, infers the line type, formats
 * download speeds, wraps the RSSI icon lookup in a lambda and converts latency to milliseconds. It
 * then calls testAvailability to pick which line test to offer, and that method reads the Session
 * config, user and modem line on each call.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.utils.TariffProfileMapper
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import wifisignal.SignalLevelCalculator

object TestSchemaMaker {
    /**
     * Icon for each signal level from 0 to 4 when the band is 5 GHz; every other band uses
     * rssiIcons2g.
     */
    private val rssiIcons5g = run {
        arrayOf(
            R.drawable.icon_wifi_lev0_5g,
            R.drawable.icon_wifi_lev1_5g,
            R.drawable.icon_wifi_lev2_5g,
            R.drawable.icon_wifi_lev3_5g,
            R.drawable.icon_wifi_lev4_5g
        )
    }

    private val rssiIcons2g = arrayOf(
        R.drawable.icon_wifi_lev0,
        R.drawable.icon_wifi_lev1,
        R.drawable.icon_wifi_lev2,
        R.drawable.icon_wifi_lev3,
        R.drawable.icon_wifi_lev4,
    )

    fun makeSchema(
        response: AGSaveResponse,
        line: Line?,
        isOffline: Boolean,
        hasTestLine: Boolean,
        cloudCount: Int,
        isAlt: Boolean,
        wifiInfoProvider: WifiInfoProvider,
        latencySeconds: Float?,
        showInfo: Boolean,
        showSpeed: Boolean
    ): LineStatusModemViewModel.Schema {
        // The test area shows only for a local modem that is online and has a test line.
        val showTest = !isOffline && !response.isCloud && hasTestLine

        val tintRes: Int
        val imageRes: Int
        // Cloud modems pick their artwork by whether cloudCount is positive; local modems get no
        // tint (0) and use the alternate image when isAlt is set.
        if (response.isCloud) {
            if (cloudCount > 0) {
                imageRes = R.drawable.cloud_modem_sx
                tintRes = R.color.aqua_marine
            } else {
                imageRes = R.drawable.cloud_modem_dx
                tintRes = R.color.light_bluish_gray //cloud
            }
        } else {
            tintRes = 0
            imageRes = if (isAlt) R.drawable.modem_4 else R.drawable.modem_3
        }

        // An FWA response wins, then a non-empty tariff profile, then the line's own type, and
        // None when there is no line.
        val type = when {
            response.isFwa -> Line.Type.FWA
            response.profiloTariffario.isNullOrEmpty().not() -> TariffProfileMapper.inferFromProfile(response.profiloTariffario)
            else -> line?.type ?: Line.Type.None
        }

        // Shadows the parameter so the schema carries a count only for cloud modems and null
        // otherwise.
        val cloudCount = cloudCount.takeIf { response.isCloud }
        val downloadSpeedKb = line?.downSpeed ?: 0
        val isFtth = line?.isFtth == true
        // FTTH scales the line's downSpeed by 1000, so 1000 becomes 1000000; other lines use the
        // response's maximum download as it is.
        val downloadSpeed = if (isFtth) downloadSpeedKb * 1000
        else response.velocitaMaxDownload
        val downloadSpeedMaxStr =
            if (downloadSpeedKb > 0) " ${downloadSpeedKb}M" else ""
        val downloadMaxStr =
            if (downloadSpeed > 0) {
                // For example, 1000000 gives "1000M" on FTTH, while 20480 on another line gives
                // "20.5M", with the decimal separator of the default locale.
                val downloadSpeedMax = (downloadSpeed * 1.0f / 1000f)
                if (isFtth) "${downloadSpeedMax.toInt()}M" else String.format(
                    "%.1f",
                    downloadSpeedMax
                ) + "M"
            } else {
                ""
            }


        val is5g = wifiInfoProvider.currentBand() == WifiBand.GHz5
        // Cloud modems get no icon provider; the band is fixed at this point, but the RSSI is read
        // again each time the lambda runs.
        val rssiImageProvider = if (response.isCloud) null else ({
            // negative levels fall back to the lowest icon
            val level = SignalLevelCalculator.calculateLevel(wifiInfoProvider.currentRssi()).takeIf { it >= 0 } ?: 0
            if (is5g) rssiIcons5g[level] else rssiIcons2g[level]
        })

        // ADSL_RTG shares the ADSL label; None and any other type give an empty label.
        val lineType = when (type) {
            Line.Type.ADSL_RTG -> "ADSL"
            Line.Type.ADSL -> "ADSL"
            Line.Type.FTTC -> "FTTC"
            Line.Type.FTTH -> "FTTH"
            Line.Type.FWA -> "FWA"
            else -> ""
        }

        // For example, 0.0375 s becomes 37 ms because toInt truncates; a missing latency becomes
        // -1.
        val latencyMs = latencySeconds?.let { (it * 1000).toInt() } ?: -1
        return LineStatusModemViewModel.Schema(
            tintRes, imageRes, cloudCount, rssiImageProvider, lineType,
            downloadSpeedMaxStr, downloadMaxStr, isOffline, showTest, downloadSpeed, latencyMs,
            testAvailability(line, response), showInfo, showSpeed
        )
    }

    /**
     * The checks run in order: no line gives NoLogin, and an FWA response gives Tr143 before any
     * config is read; the TR-143 rules and then the fallback follow.
     */
    fun testAvailability(line: Line?, response: AGSaveResponse):
            LineStatusModemViewModel.Schema.TestAvailability {
        val cli = line?.fullNumber
        if (line == null) {
            return LineStatusModemViewModel.Schema.TestAvailability.NoLogin
        } else if (response.isFwa) {
            return LineStatusModemViewModel.Schema.TestAvailability.Tr143
        }
        val modem = Session.config.get().modem
        // The TR-143 rules apply only when both config flags are on, the session's modem line has
        // a user line and the same number as this line, and the user is logged in.
        if (modem.gestioneTestLinea.isEnabled && modem.gestioneTestLinea.isTr143Enabled) {
            val user = Session.user.get() as User
            val modemLine = Session.modemLine.get()
            if (modemLine.userLine != null && modemLine.cli == cli && user.isLoggedIn) {
                val downSpeed = line.downSpeed
                return when {
                    // Unavailable needs all three: a modem type outside this list, no known line
                    // type from a local modem's tariff profile, and either a Fritzbox or a
                    // non-ADSL line that meets the speed rules. For example, downSpeed 0 on a
                    // non-FTTC line meets them, and so does downSpeed 300 on any non-ADSL line.
                    !listOf(
                        Modem.Type.AGEVOTechnicolor,
                        Modem.Type.AGHPTechnicolor,
                        Modem.Type.AGMY2020Technicolor,
                        Modem.Type.ZteH388X,
                        Modem.Type.ZteExecutive,
                        Modem.Type.SagemcomAGGPON
                    ).contains(Modem.typeFromInfo(response))
                            && !(!response.isCloud && !response.profiloTariffario.isNullOrEmpty()
                            && TariffProfileMapper.inferFromProfile(response.profiloTariffario) != Line.Type.None)
                            && (response.isFritzbox
                            || !line.isAdsl && (if (downSpeed == 0) !line.isFttc
                            else response.isAdslOnly && !line.isAdsl || downSpeed >= 300
                                    || (response.commercialName == "Smart Modem" || response.commercialName == "Smart Modem Kena") && downSpeed >= 300
                                    || response.modelName == "Modem Telecom AG plus" && (downSpeed == 100 || downSpeed >= 300))) -> {
                        LineStatusModemViewModel.Schema.TestAvailability.Unavailable
                    }
                    else -> {
                        // Users whose profile is FullNoCert get NoFull; every other profile gets
                        // Tr143.
                        when ((Session.user.get() as User).profile.type) {
                            User.Profile.Type.FullNoCert -> {
                                LineStatusModemViewModel.Schema.TestAvailability.NoFull
                            }
                            else -> {
                                LineStatusModemViewModel.Schema.TestAvailability.Tr143
                            }
                        }
                    }
                }
            }
        }
        // Reached when the TR-143 rules did not decide: cloud modems get Unavailable, otherwise
        // test management with the Ookla flag on gives Speedtest.
        return when {
            response.isCloud ->
                LineStatusModemViewModel.Schema.TestAvailability.Unavailable
            Session.config.get().modem.gestioneTestLinea.isEnabled && Session.config.get().modem.gestioneTestLinea.isOoklaEnabled ->
                LineStatusModemViewModel.Schema.TestAvailability.Speedtest
            else -> LineStatusModemViewModel.Schema.TestAvailability.Unavailable
        }
    }
}
