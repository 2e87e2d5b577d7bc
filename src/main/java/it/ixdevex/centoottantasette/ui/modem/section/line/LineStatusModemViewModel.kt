/*
 * Turns the modem's reported state, the line selected in the session and the latest line-test
 * result into one UiState for the line-status screen. The init block joins the three streams with
 * combineLatest. On the computation scheduler it builds a list of suggestion, line, Wi-Fi and
 * speed rows plus a Schema for the connection diagram. It pushes each result into a
 * BehaviorSubject that the screen reads on the main thread. A new state is built whenever any of
 * the three streams emits, and refreshSubject forces one by sending the current test result again.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.server.response.modem.model.OduData
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.SignalColors
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.ConnectionType
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as AccessInfo
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.utils.WifiStateMonitor as WifiInfoProvider
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter.LineStatusItem as ListItem
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter.LineStatusItem.Divider as DividerItem
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter.LineStatusItem.Header as HeaderItem
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter.LineStatusItem.LabelValue as RowItem
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter.LineStatusItem.Advice as SuggestionItem
import java.util.Locale

/**
 * The repository is used only inside init, so it is not kept as a property. tabletLayout picks the
 * device drawable for non-cloud states. wifiInfoProvider supplies the phone's own MAC, the Wi-Fi
 * band and a fallback RSSI.
 */
class LineStatusModemViewModel(
        modemRepository: ModemRepository,
        private val wifiInfoProvider: WifiInfoProvider,
        private val tabletLayout: Boolean
) : BaseViewModel() {

    companion object {

        /**
         * Appends a label/value row only when value is not null; a null value adds nothing. The
         * raw value is divided by divider, then printed without decimals when the quotient is
         * whole and with one decimal (default locale) otherwise. For example, 125 with the default
         * divider 10 gives "12.5 dB", and 120 gives "12 dB". The row always gets icon 0.
         */
        fun addValueRow(
                items: MutableList<ListItem>,
                @StringRes title: Int,
                value: Int?,
                unitOfMeasure: String,
                divider: Int = 10
        ) {
            value?.let {
                val strValue = (it / divider.toDouble()).let {
                    when (it) {
                        // Comparing the quotient with its truncation to Long detects a whole
                        // number, which is then printed without a fractional part.
                        it.toLong().toDouble() -> it.toLong().toString()
                        else                   -> String.format(Locale.getDefault(), "%.1f", it)
                    }
                }

                items.add(RowItem(title, "$strValue $unitOfMeasure", 0))
            }
        }
    }

    /**
     * Read once when the view model is created. It is used to find this phone among the modem's
     * LAN devices through sameMac.
     */
    private val ownMacAddress = wifiInfoProvider.getMacAddress()
    /**
     * Starts as None so that combineLatest can emit before any line test has run. A TestResult
     * pushed here rebuilds the state with speed suggestions and the speed section.
     */
    val testResults = BehaviorSubject.createDefault<Optional<TestResult>>(None)
    /**
     * Keeps the last built state, so a screen that subscribes later receives it at once.
     */
    private val uiStateSubject = BehaviorSubject.create<UiState>()
    /**
     * A request to build the screen again from the current modem state (on resume, after a login,
     * back from the wizard): the last test result is sent again, so the combined state is rebuilt.
     */
    val refreshSubject = PublishSubject.create<Boolean>()

    /** The last line test's speeds (Mbps; up is -1 without one) and ping suggestions, kept for a later ping result. */
    var downSpeedResult: Float = 0f
    var upSpeedResult: Float = -1f
    var suggestions: List<String> = emptyList()

    /** A line test result arrived and is not shown yet. */
    var pendingResult: Boolean = false
    /** One-off navigation requests for the screen. */
    val uiEvent = PublishSubject.create<UiEvent>()
    /**
     * Exposes the states read-only through hide and delivers them on the Android main thread,
     * because they are built on the computation scheduler.
     */
    val uiStates = uiStateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())

    init {
        // Emits the line the session has selected. Its user line, modem type and display CLI feed
        // the state.
        val modemLineObs = Session.selectedLineStore.observe()

        // combineLatest waits until all three sources have emitted once. After that it re-runs the
        // whole build on every emission from any of them, and the work moves to the computation
        // scheduler before map.
        val managed = Observables.combineLatest(modemRepository.modemState, modemLineObs, testResults)
                .observeOn(Schedulers.computation())
                .map { (modemState, modemLine, lineTest) ->
                    val response = modemState.response
                    val accessType = modemState.accessType

                    // Header data: the shown number, an icon chosen by how the modem was reached
                    // (saved, local or remote), and a text from the device info about that access.
                    val access =
                            AccessInfo(
                                    lineNumber = modemLine.cliForUi,
                                    drawableRes = when (accessType) {
                                        AccessType.Saved  -> R.drawable.ic_accesso_dati
                                        AccessType.Local  -> R.drawable.ic_accesso_diretto
                                        AccessType.Remote -> R.drawable.ic_accesso_remoto
                                    },
                                    lastRefresh = response.dev.accessTypeString(accessType)
                            )

                    val line = modemLine.userLine
                    val model = modemLine.modemType
                    // Null while testResults holds None, which skips the speed suggestions and the
                    // speed section below.
                    val speedTest = lineTest.toNullable()

                    val connectionUp = response.isSessioneNavigazioneInternetUp
                    val hostDevices = response.host.lanDevices
                    // Counts only active LAN devices. The count decides the L4 suggestion, the
                    // lineOk check and the cloud device icon.
                    val hostNetworked = hostDevices.count({ it.isActive })
                    val sessionUp = response.isConnessionInternetUp

                    var adslNegotiated = false
                    var isAdslDownOk = false
                    var etherNegotiated = false
                    var isEtherDownOk = false
                    var fiberStatusChecked = false
                    var fiberDownOk = false

                    // The branches are tried in order and exactly one of them sets the flags: DSL
                    // first, then an enabled GPON, then any up browsing session, then an available
                    // but disabled GPON (checked but not OK), then plain Ethernet. So an enabled
                    // GPON wins over Ethernet even when both are reported.
                    if (response.tipoConnessione == ConnectionType.Xdsl) {
                        adslNegotiated = true
                        // A DSL line counts as up only when the modem reports a positive maximum
                        // download rate.
                        isAdslDownOk = response.velocitaMaxDownload > 0
                    } else if (response.gponInfo.isEnabled) {
                        fiberStatusChecked = true
                        fiberDownOk = true
                    } else if (connectionUp) {
                        etherNegotiated = true
                        isEtherDownOk = response.isWanEthernetUp
                    } else if (response.gponInfo.isAvailable) {
                        fiberStatusChecked = true
                    } else if (response.tipoConnessione == ConnectionType.Ethernet) {
                        etherNegotiated = true
                        isEtherDownOk = response.isWanEthernetUp
                    } else {
                        // Any other connection is handled like a DSL line that is down
                        adslNegotiated = true
                    }

                    // The line is OK when the chosen technology is up and either the browsing
                    // session is up or no active device is connected. Example: DSL with max
                    // download 20000, session down and 2 active hosts gives lineOk false, and the
                    // L4 suggestion below.
                    val lineOk = (adslNegotiated && isAdslDownOk ||
                            etherNegotiated && isEtherDownOk ||
                            fiberStatusChecked && fiberDownOk) &&
                            (connectionUp || hostNetworked <= 0)


                    // Each flag marks one failure. Below, only the first true one in L1..L4 order
                    // adds a suggestion; when none holds and the internet connection is down, L5
                    // is added instead.
                    val suggestionsL1 = adslNegotiated && !isAdslDownOk
                    val suggestionsL2 = etherNegotiated && !isEtherDownOk
                    val suggestionsL3 = fiberStatusChecked && !fiberDownOk
                    val suggestionsL4 = !connectionUp && hostNetworked > 0

                    val items = mutableListOf<ListItem>()

                    // Suggestion texts come from the modem section of the session config and are
                    // looked up by code.
                    val modemConfig = Session.configStore.get().modem
                    val lineSuggestions = mutableListOf<ListItem>()

                    // M1 is added on top of the L suggestions for an FTTC line whose downSpeed
                    // equals 200 when the response reports no EVDSL support.
                    if (line?.isFttc == true && line.downSpeed == 200 && !response.hasEvdslSupport()) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("M1")))
                    }

                    if (suggestionsL1) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("L1")))
                    } else if (suggestionsL2) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("L2")))
                    } else if (suggestionsL3) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("L3")))
                    } else if (suggestionsL4) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("L4")))
                    } else if (!sessionUp) {
                        lineSuggestions.add(SuggestionItem(modemConfig.lineTestSuggestion("L5")))
                    }

                    // The suggestions header is added only when at least one line suggestion
                    // exists.
                    if (lineSuggestions.isNotEmpty()) {
                        items.add(HeaderItem(R.string.modem_line_status_suggestions))
                        items.addAll(lineSuggestions)
                    }

                    // Speed-test suggestions need both a selected line and a test result. Test
                    // speeds arrive in Mbps and are turned into kbps by multiplying by 1000 and
                    // truncating, so 3.75 becomes 3750.
                    if (line != null && speedTest != null) {
                        val testDownKbps = (speedTest.down * 1000).toInt()
                        val testUpKbps = (speedTest.up * 1000).toInt()
                        val speedConfig = Session.configStore.get().modem

                        val speedSuggestions = mutableListOf<ListItem>()
                        // The tier check runs when a non-FTTH line reports a max download of 11700
                        // or less, or when the test download lies outside 3700..3800 kbps;
                        // otherwise only T2 is suggested. Example: an FTTH line with a 3750 kbps
                        // test gets T2.
                        if (!line.isFtth && response.velocitaMaxDownload <= 11700 ||
                                3700 > testDownKbps || 3800 < testDownKbps) {

                            // ngaResolves is true only for an ADSL line with downSpeed 7 whose
                            // modem reports at most 800 down and 320 up. It is passed to both tier
                            // checks.
                            val ngaResolves: Boolean = line.isAdsl && line.downSpeed == 7 &&
                                    response.velocitaMaxDownload <= 800 && response.velocitaMaxUpload <= 320

                            val downOk = LineTestHelper.fitsSpeedTier(line, testDownKbps, true, ngaResolves)
                            // An upload of zero or below counts as not fitting its tier.
                            val upOk = testUpKbps > 0 &&
                                    LineTestHelper.fitsSpeedTier(line, testUpKbps, false, ngaResolves)

                            // T1 is shown when download, upload or both fit; only the replace word
                            // changes between the three cases. buildTr143Args receives the same
                            // response, modem type, speeds and code in each of them.
                            if (downOk && upOk) {
                                speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion(
                                        name = "T1",
                                        replace = "download e upload",
                                        userData = LineTestHelper.buildTr143Args(response, model, testDownKbps, testUpKbps, "T1")
                                )))
                            } else if (downOk) {
                                speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion(
                                        name = "T1",
                                        replace = "download",
                                        userData = LineTestHelper.buildTr143Args(response, model, testDownKbps, testUpKbps, "T1")
                                )))
                            } else if (upOk) {
                                speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion(
                                        name = "T1",
                                        replace = "upload",
                                        userData = LineTestHelper.buildTr143Args(response, model, testDownKbps, testUpKbps, "T1")
                                )))
                            } else {
                                // Neither speed fits. T3 is added when the test download is below
                                // a fraction of the modem's max download: 0.5 for ADSL under 3000
                                // kbps and 0.7 otherwise. Example: ADSL with max 2800 and a 1200
                                // kbps test gives 1200 < 1400, so T3.
                                val lineDownSpeed = response.velocitaMaxDownload
                                val factor = if (line.isAdsl && lineDownSpeed < 3000) 0.5 else 0.7

                                if (testDownKbps < factor * lineDownSpeed) {
                                    speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion(
                                            name = "T3",
                                            userData = LineTestHelper.buildTr143Args(response, model, testDownKbps, testUpKbps, "T3")
                                    )))
                                } else if (
                                        line.isFtth && testDownKbps >= 500000 &&
                                        listOf(
                                                Modem.Type.AGEVOTechnicolor,
                                                Modem.Type.AGHPTechnicolor
                                        ).contains(Modem.typeFromInfo(response))
                                ) {
                                    // Otherwise T4 is added only for an FTTH line with a test of
                                    // at least 500000 kbps whose modem, found through
                                    // Modem.typeFromInfo, is one of the two listed types.
                                    speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion("T4")))
                                }
                            }
                        } else {
                            speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion("T2")))
                        }
                        // U1 is always appended, so speedSuggestions is never empty at the check
                        // below. The header is therefore added exactly when no line suggestion has
                        // already added it.
                        speedSuggestions.add(SuggestionItem(speedConfig.lineTestSuggestion("U1")))

                        if (speedSuggestions.isNotEmpty() && lineSuggestions.isEmpty()) {
                            items.add(HeaderItem(R.string.modem_line_status_suggestions))
                        }
                        items.addAll(speedSuggestions)
                    }
                    // The line section follows, and its rows depend on which technology case
                    // matches below.
                    items.add(HeaderItem(R.string.modem_line_status_line_title))

                    // The loop runs over a one-element list, so exactly one session row is added.
                    // Its icon is green when the internet connection is up and grey otherwise.
                    for (navigationIcon in listOf(
                            if (sessionUp) R.drawable.ic_mdm_green else R.drawable.ic_mdm_grey
                    )) {
                        items.add(RowItem(R.string.modem_line_status_internet_session, "", navigationIcon))
                    }

                    // A null public IP shows as an empty value, and DNS gets a row only when it is
                    // non-empty.
                    items.add(RowItem(R.string.modem_line_status_ip, response.ipPubblico ?: ""))
                    if ((response.dnsServer ?: "").length > 0) {
                        items.add(RowItem(R.string.modem_line_status_dns, response.dnsServer))
                    }

                    // The modem's reported rates are used when both are non-zero or when no line
                    // is selected. Otherwise the line's nominal Mbps speeds are scaled to kbps, so
                    // the !! is reached only with a non-null line.
                    val testModelOn = response.velocitaMaxDownload != 0 && response.velocitaMaxUpload != 0 || line == null
                    val downSpeedKbps = if (testModelOn) response.velocitaMaxDownload else line!!.downSpeed * 1000
                    val upSpeedKbps = if (testModelOn) response.velocitaMaxUpload else line!!.upSpeed * 1000

                    // The first matching case picks the rows. A cloud FTTH line shows a fixed
                    // profile and the speeds. An available GPON shows the profile, optical status
                    // and optical powers. A local Ethernet response with the FTTH profile shows
                    // only the profile. Anything else shows the profile, speeds and DSL
                    // measurements.
                    if (line?.isFtth == true && response.isCloud) {
                        items.add(RowItem(R.string.modem_line_status_profile, "FTTH fibra ottica", R.drawable.ic_disclousure))
                        addSpeedCurrentRows(items, downSpeedKbps, upSpeedKbps)
                    } else if (response.gponInfo.isAvailable) {
                        if (response.profiloTariffario.isNotEmpty()) {
                            items.add(RowItem(R.string.modem_line_status_profile, response.profiloTariffario, R.drawable.ic_disclousure))
                        }

                        val connectionIcon = if (response.gponInfo.isEnabled)
                            R.drawable.ic_mdm_green else R.drawable.ic_mdm_grey
                        items.add(RowItem(R.string.modem_line_status_optical, "", connectionIcon))

                        // GPON powers are divided by 1000; for example, 2340 prints as 2.3 dBm.
                        addValueRow(items, R.string.modem_line_status_power_down, response.gponInfo.powerDown, "dBm", 1000)
                        addValueRow(items, R.string.modem_line_status_power_up, response.gponInfo.powerUp, "dBm", 1000)
                    } else if (!response.isCloud && response.tipoConnessione == ConnectionType.Ethernet &&
                            response.profiloTariffario == "FTTH fibra ottica") {
                        items.add(RowItem(R.string.modem_line_status_profile, response.profiloTariffario, R.drawable.ic_disclousure))
                    } else {
                        if (response.profiloTariffario.isNotEmpty()) {
                            items.add(RowItem(R.string.modem_line_status_profile, response.profiloTariffario, R.drawable.ic_disclousure))
                        }

                        addSpeedCurrentRows(items, downSpeedKbps, upSpeedKbps)

                        // DSL measurements are hidden only when the modem reports zero max
                        // download and the data comes from the saved access type. Their values use
                        // the default divider of 10.
                        if (response.velocitaMaxDownload != 0 || accessType != AccessType.Saved) {
                            addValueRow(items, R.string.modem_line_status_noise_down, response.noiseDown, "dB")
                            addValueRow(items, R.string.modem_line_status_noise_up, response.noiseUp, "dB")
                            addValueRow(items, R.string.modem_line_status_attenuation_down, response.attenuationDown, "dB")
                            addValueRow(items, R.string.modem_line_status_attenuation_up, response.attenuationUp, "dB")
                            addValueRow(items, R.string.modem_line_status_power_down, response.powerDown, "dBm")
                            addValueRow(items, R.string.modem_line_status_power_up, response.powerUp, "dBm")
                        }
                    }

                    // The phone is matched among the LAN devices by its own MAC. The Wi-Fi section
                    // appears only for a non-cloud response that lists the phone.
                    val myDevice = response.host.lanDevices.find { ownMacAddress.sameMac(it.macAddress) }

                    if (!response.isCloud && myDevice != null) {
                        items.add(HeaderItem(R.string.modem_line_status_wifi_title))

                        items.add(RowItem(R.string.modem_line_status_connection_type, myDevice.interfaceType))
                        items.add(RowItem(R.string.modem_line_status_connection_interface, myDevice.interfaceLink))

                        // Link rates use divider 1, so they are shown as reported; for example,
                        // 866 gives "866 Mbps".
                        addValueRow(items,
                                R.string.modem_line_status_downlink,
                                myDevice.lastDownlinkRate,
                                "Mbps",
                                divider = 1)

                        addValueRow(items,
                                R.string.modem_line_status_uplink,
                                myDevice.lastUplinkRate,
                                "Mbps",
                                divider = 1)

                        // A zero signal strength from the modem falls back to the phone's own
                        // Wi-Fi RSSI. If that is also 0, no signal row is added.
                        val rssi = if (myDevice.signalStrength != 0)
                            myDevice.signalStrength
                        else
                            wifiInfoProvider.wifiManager.connectionInfo.rssi

                        if (rssi != 0) {
                            items.add(RowItem(
                                    R.string.modem_line_status_signal_strength,
                                    String.format(Locale.getDefault(), "%d dBm", rssi),
                                    SignalColors.signalIcon(rssi)
                            ))
                        }
                    }

                    // The speed section appears only with a test result. The upload row is skipped
                    // when up is 0 or below.
                    if (speedTest != null) {
                        items.add(HeaderItem(R.string.modem_line_status_speed_title))

                        items.add(RowItem(R.string.modem_line_status_speed_down, "${String.format("%.2f Mbps", speedTest.down)}"))

                        if (speedTest.up > 0)
                            items.add(RowItem(R.string.modem_line_status_speed_up, "${String.format("%.2f Mbps", speedTest.up)}"))
                    }

                    // A divider item always ends the list.
                    items.add(DividerItem)

                    val testAvailability = LineTestAvailability.getTestAvailability(line, response)

                    // internetError can be set only when the line itself is OK, so the two errors
                    // never hold together. Cloud responses never get internetError.
                    val lineError = !lineOk
                    val internetError = !lineError && !response.isCloud && !sessionUp
                    val deviceNumber: Int?
                    val deviceImageRes: Int
                    val leftLineColor: Int
                    // Cloud responses show the number of active devices, and both the device image
                    // and the line colour depend on whether any device is active. Otherwise the
                    // phone image (tablet or handset variant) is used, with no count and colour 0.
                    if (response.isCloud) {
                        deviceImageRes = if (hostNetworked > 0) {
                            leftLineColor = R.color.line_status_speed_foreground
                            R.drawable.tst_disp_ok
                        } else {
                            leftLineColor = R.color.line_status_speedtest_background
                            R.drawable.tst_disp_ko
                        }

                        deviceNumber = hostNetworked
                    } else {
                        deviceImageRes = if (tabletLayout) {
                            R.drawable.tst_mio_disp_tab
                        } else {
                            R.drawable.tst_mio_disp
                        }

                        deviceNumber = null
                        leftLineColor = 0
                    }

                    val lineType: String
                    // When a tariff profile is present, AGResponse's checks decide the type from
                    // it. Only without a profile does the selected line's type apply, and anything
                    // unmatched becomes None.
                    val lineTypeValue: Line.Type = when {
                        !response.profiloTariffario.isNullOrEmpty() -> {
                            when {
                                AGResponse.isAdsl(response.profiloTariffario) -> Line.Type.ADSL
                                AGResponse.isFttc(response.profiloTariffario) -> Line.Type.FTTC
                                AGResponse.isFtth(response.profiloTariffario) -> Line.Type.FTTH
                                else -> Line.Type.None
                            }
                        }
                        line != null    -> {
                            line.type ?: Line.Type.None
                        }
                        else            -> Line.Type.None
                    }

                    val isFtth = line?.isFtth ?: false
                    val downSpeedValue = line?.downSpeed ?: 0
                    // For FTTH the line's nominal Mbps is scaled to kbps; for other lines the
                    // modem's max download in kbps is used.
                    val lineSpeedInit = if (isFtth) downSpeedValue * 1000 else response.velocitaMaxDownload
                    // Shows the nominal speed with a leading space, so downSpeed 100 gives "
                    // 100M". It is empty when the speed is zero or there is no line.
                    val lineMaxSpeed = when {
                        downSpeedValue > 0 -> " ${downSpeedValue}M"
                        else               -> ""
                    }
                    // FTTH is shown as whole Mbps ("100M"). Other lines get one decimal, so 19500
                    // kbps gives "19.5M". Zero gives an empty string.
                    val lineSpeed = when {
                        lineSpeedInit > 0 -> StringBuilder().apply {
                            append(if (isFtth) (lineSpeedInit / 1000f).toInt().toString() else String.format("%.1f", lineSpeedInit / 1000f))
                            append('M')
                        }.toString()
                        else              -> ""
                    }

                    // The RSSI image provider is built only for non-cloud responses and receives
                    // whether the phone is on the 5 GHz band.
                    val is5ghz = wifiInfoProvider.getWifiBand() == WifiBand.GHz5

                    val rssiImageProvider = if (!response.isCloud) {
                        RssiImageProvider(wifiInfoProvider, is5ghz)
                    } else {
                        null
                    }

                    // Line.Type ordinals 3 and 4 are both shown as ADSL, 5 as FTTC and 6 as FTTH
                    when (lineTypeValue.ordinal) {
                        3, 4 -> lineType = "ADSL"
                        5    -> lineType = "FTTC"
                        6    -> lineType = "FTTH"
                        else -> lineType = ""
                    }

                    // Holds -1 when there is no test result. Otherwise it is the test download in
                    // kbps, truncated.
                    val testSpeedKpbs = speedTest?.let { (it.down * 1000).toInt() } ?: -1

                    // The Schema arguments are positional: lineMaxSpeed fills lineSpeed, lineSpeed
                    // fills downLink, and lineSpeedInit fills maxSpeed, so any reordering must
                    // keep this mapping.
                    UiState(
                            access,
                            Schema(leftLineColor,
                                    deviceImageRes,
                                    deviceNumber,
                                    rssiImageProvider,
                                    lineType,
                                    lineMaxSpeed,
                                    lineSpeed,
                                    lineError,
                                    internetError,
                                    lineSpeedInit,
                                    testSpeedKpbs,
                                    testAvailability,
                                    response.isOduFwa,
                                    response.isOntFtth),
                            items,
                            accessType)
                }
                .subscribe(::notifyUi)

        // Both subscriptions are registered with addDisposable from BaseViewModel.
        addDisposable(managed)
        // Sends the current test result again, or None, so that combineLatest rebuilds the state
        // with the latest modem and line values. The Boolean sent on refreshSubject is ignored.
        addDisposable(refreshSubject.subscribe { testResults.onNext(testResults.value ?: None) })
    }

    /** The ODU (the FWA outdoor antenna) data are shown on the antenna screen. */
    fun showOduData(oduData: OduData?) {
        uiEvent.onNext(UiEvent.OpenAntenna)
    }

    /**
     * Subscribers of uiEvent receive each event only if they are subscribed when it is emitted,
     * because a PublishSubject does not replay.
     */
    sealed class UiEvent {
        object OpenAntenna : UiEvent()
    }

    /**
     * Called on the computation thread from the chain in init; uiStates moves delivery to the main
     * thread.
     */
    private fun notifyUi(uiState: UiState) {
        uiStateSubject.onNext(uiState)
    }

    /**
     * Adds exactly two rows, the current down and up speed in Mbps with two decimals, or "-" when
     * the kbps value is 0 or below. For example, 19500 gives "19.50 Mbps".
     */
    fun addSpeedCurrentRows(
            items: MutableList<ListItem>,
            downLineSpeedKpbs: Int,
            upLineSpeedKpbs: Int
    ) {
        items.add(RowItem(
                R.string.modem_line_status_downspeed_current,
                if (downLineSpeedKpbs > 0) String.format("%.2f Mbps", downLineSpeedKpbs / 1000f) else "-"
        ))
        items.add(RowItem(
                R.string.modem_line_status_upspeed_current,
                if (upLineSpeedKpbs > 0) String.format("%.2f Mbps", upLineSpeedKpbs / 1000f) else "-"
        ))
    }

    /**
     * Speeds are in Mbps; the state build multiplies them by 1000 to get kbps.
     */
    data class TestResult(
        val down: Float,
        val up: Float,
        /** The ping test's suggestions that came with this result. */
        val suggestions: List<String> = emptyList()
    )

    /**
     * One full screen state: the header, the diagram schema, the row list and the access type it
     * was built from.
     */
    data class UiState(
        val access: AccessInfo,
        val schema: Schema,
        val items: List<ListItem>,
        val accessType: AccessType
    )

    /**
     * Data for the connection diagram. maxSpeed and testSpeed are in kbps, with testSpeed -1 when
     * there is no test; lineType, lineSpeed and downLink hold already formatted text.
     */
    data class Schema(
            @ColorRes val leftLineColor: Int,
            @DrawableRes val deviceImageRes: Int,
            val deviceNumber: Int?,
            val rssiImageProvider: (() -> Int?)?,
            val lineType: String,
            val lineSpeed: String,
            val downLink: String,
            val lineError: Boolean,
            val internetError: Boolean,
            val maxSpeed: Int,
            val testSpeed: Int,
            val testAvailability: TestAvailability,
            /** The line runs through an outdoor FWA antenna (ODU), which has its own screen. */
            val fwaAntenna: Boolean,
            /** An FTTH line through an external optical terminal (ONT). */
            val ontFtth: Boolean
    ) {

        /**
         * The value placed in each state comes from LineTestAvailability.getTestAvailability,
         * given the selected line and the modem response.
         */
        enum class TestAvailability {
            None, NoLogin, Tr143, Unavailable, Speedtest, NoFull
        }
    }
}
