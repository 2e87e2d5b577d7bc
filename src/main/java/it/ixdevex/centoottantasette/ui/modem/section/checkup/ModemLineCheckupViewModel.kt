/*
 * Turns the stored line, the modem's state and the saved checkup record into LiveData for the line
 * checkup screen. The init block combines the three streams. Each combined value moves to the main
 * thread, is wrapped in InfoModemLineState and handed to notifyUi, after which the loading flag is
 * cleared. notifyUi branches on the modem state. While loading, it fills the header, the
 * checkup-time flag and the last-access date. On success, it also checks the response against
 * config thresholds and builds four cards separated by spacers. On error, it only resets loading.
 */
package it.ixdevex.centoottantasette.ui.modem.section.checkup

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.modem.AppStrings
import app.modem.getIconFromResponse
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.helpers.DataUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemCheckup
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningBuilder
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.getLatestSoftwareVersion
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger
import app.dispatch2.ModemStateStore
import unnamed.SpaceItem
import unnamed.SpaceItem as CheckupSpacer

/**
 * modemManager is a plain constructor parameter, not a property: it is used only by the init
 * subscription and captured by the reload listener.
 */
class ModemLineCheckupViewModel(modemManager: ModemManager, val appStrings: AppStrings) : BaseViewModel() {

    val headerState = MutableLiveData<LineStatusHeader>()
    val lastAccessDate = MutableLiveData<String>()
    val checkupTimeFlag = MutableLiveData<Boolean>()
    /**
     * Set only on a Success state, and each Success replaces the whole list.
     */
    val checkupItems = MutableLiveData<CheckupResults>()
    val loading = MutableLiveData<Boolean>()
    /** The header's reload: asks the modem again; the screen shows it when the data are the saved copy. */
    private val reloadClickListener = View.OnClickListener {
        loading.value = true
        modemManager.refresh()
    }
    /**
     * Read once, when the view model is built, from the config held by ModemStateStore. A null
     * value skips the uptime check in notifyUi.
     */
    private val alertThresholdDays: Long? =
        (ModemStateStore.configState.get() as Config).modem.sogliaAlertGgRiavvia

    init {
        // combineLatest emits nothing until all three sources have emitted at least once. After
        // that, every new value from any source triggers a fresh pass of notifyUi, using the
        // latest values of the other two.
        addDisposable(
            Observables.combineLatest(
                ModemStateStore.lineState.observe(),
                modemManager.startIfNeeded(),
                ModemStateStore.checkupAlias.observe()
            ) { line, state, modemCheckup -> Triple(line, state, modemCheckup) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { (line, state, modemCheckup) ->
                    InfoModemLineState(line, state, modemCheckup)
                }
                .doAfterNext {
                    // Runs after notifyUi returns for each value, so the loading flag is cleared
                    // after Loading, Success and Error states alike.
                    loading.postValue(false)
                }
                .subscribe(::notifyUi)
        )
    }

    private fun notifyUi(infoModemLineState: InfoModemLineState) {
        val (line, state, modemCheckup) = infoModemLineState
        Logger.e("state c $state")
        when(state) {
            is ModemState.Loading -> {
                showMessageRes(R.string.loading_generic, false)
                buildHeader(AccessType.Local, line.cliForUi)
                // A previousAccess of 0 means no earlier access is recorded, so the flag stays
                // null instead of true or false.
                checkupTimeFlag.value = if (modemCheckup.previousAccess != 0L) modemCheckup.isCheckupTime() else null
                lastAccessDate.value =
                    if (modemCheckup.previousAccess != 0L) {
                        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN)
                        // previousAccess is stored in seconds, and SimpleDateFormat expects
                        // milliseconds, so a stored 86400 becomes 86,400,000. The month name is
                        // written in Italian.
                        sdf.format(modemCheckup.previousAccess * 1000)
                    } else appStrings.getString(R.string.checkup_not_available)
            }
            is ModemState.Success -> {
                Logger.e(" modem infocheckup $modemCheckup")
                resetLoading()
                buildHeader(state.accessType, line.cliForUi)

                checkupTimeFlag.value = when {
                    modemCheckup.previousAccess == 0L -> null
                    modemCheckup.isCheckupTime() -> true
                    else -> false
                }

                val items = mutableListOf<CheckupItem>()
                val devicesUnknownRes = R.string.checkup_devices_unknown

                Logger.e("line ${state.response.profiloTariffario}")

                val problemsIssueDevices = mutableListOf<Int>()
                val problemsLine = mutableListOf<Int>()
                val problemsModem = mutableListOf<Int>()
                val problemsIssueWifi = mutableListOf<Int>()
                // Only the number of warnings is used below, to decide whether the wifi card shows
                // its warning text.
                val warnings = WifiWarningBuilder.buildWarnings(state.response)

                //wifi
                val warningsCount = warnings.size

                val warningWifi4ResId = R.string.checkup_alert_wifi4

                val listDevices = state.response.repeaterDevice
                val rssiRptThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.rptThreshold
                val rssiEasyMeshThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.easyMeshThreshold

                // Flags wifi1 when any non-guest channel has a radioEnabled value that does not
                // pass isTrue.
                if (state.response.wiFiChannel!!.filter { !it.isGuest }.map { it.radioEnabled }.firstOrNull { !it.isTrue() } != null) {
                    problemsIssueWifi.add(R.string.checkup_alert_wifi1)
                }
                // Flags wifi2 when any guest channel's radio passes isTrue.
                if (state.response.wiFiChannel!!.filter { it.isGuest }.map { it.radioEnabled }.firstOrNull { it.isTrue() } != null) {
                    problemsIssueWifi.add(R.string.checkup_alert_wifi2)
                }
                // Mesh data that is present but has easy mesh false or null adds wifi3. A response
                // without mesh data adds nothing.
                if (state.response.meshData != null && state.response.meshData.modemEasyMeshEnabled != true) {
                    problemsIssueWifi.add(R.string.checkup_alert_wifi3)
                }
                // Each device is checked against a single threshold: mesh devices against
                // easyMeshThreshold, others against rptThreshold. For example, a non-mesh device
                // with rssi5 -70 and rptThreshold -65 fails the check and is returned.
                val deviceHostBitRateNotOk = listDevices!!.firstOrNull {
                    !((it.isMesh || it.rssi5 >= rssiRptThreshold) && (!it.isMesh || it.rssi5 >= rssiEasyMeshThreshold))
                }

                // The contains guard keeps wifi4 in the list only once when both the signal check
                // and the 5 GHz connection check find a device.
                if (deviceHostBitRateNotOk != null && !problemsIssueWifi.contains(warningWifi4ResId)){
                    problemsIssueWifi.add(warningWifi4ResId)
                }

                val deviceHostConnectedNotOk = listDevices.firstOrNull { !it.connected5 }

                if (deviceHostConnectedNotOk != null && !problemsIssueWifi.contains(warningWifi4ResId)){
                    problemsIssueWifi.add(warningWifi4ResId)
                }

                //modem
                alertThresholdDays?.let {
                    // Uptime is converted to whole days, with the remainder dropped. With a
                    // threshold of 7 days, an uptime of 700000 seconds gives 8 days, so modem3 is
                    // added.
                    if (it <= TimeUnit.SECONDS.toDays(state.response.upTimeInSecs.toLong()).toInt()) {
                        problemsModem.add(R.string.checkup_alert_modem3)
                    }
                }

                val modemVersion = state.response.softwareVersion

                // Flags modem1 when the modem's version sorts before the value
                // getLatestSoftwareVersion returns for it.
                if (modemVersion < getLatestSoftwareVersion(modemVersion)) {
                    problemsModem.add(R.string.checkup_alert_modem1)
                }

                // Any suggestion from LineTestHelper, whatever its content, adds modem4.
                if (LineTestHelper.lineTestSuggestions(line.userLine, state.response) != null) {
                    problemsModem.add(R.string.checkup_alert_modem4)
                }

                // Counts LAN devices whose hostActive equals the exact text "Connesso". The count
                // is kept as a String for the devices card's formatted text.
                val connectedDevices = state.response.host.lanDevices.filter {
                    it.hostActive == "Connesso"
                }.size.toString()
                // Counts devices whose deviceType is "Host". This number drives the
                // unknown-devices text on the devices card.
                val totalDevices = state.response.host.lanDevices.filter {
                    it.deviceType == "Host"
                }.size

                problemsIssueDevices.add(devicesUnknownRes)

                // A speed of 100 gives "100M". A missing user line or a speed of 0 gives an empty
                // string.
                val downSpeed = if (line.userLine != null && line.userLine!!.downSpeed != 0) "${line.userLine!!.downSpeed}M" else ""

                // The type comes from the user line unless it is None. Otherwise it is derived
                // from profiloTariffario, and an unresolved or None result becomes empty. The
                // three parts are joined with spaces, so empty parts leave trailing spaces after
                // the title.
                val typeLine = String.format(
                    "%s %s %s",
                    appStrings.getString(R.string.modem_line_checkup_line_title),
                    line.userLine?.type?.takeIf { it != Line.Type.None } ?: (TestWizardViewModel.lineTypeOf(state.response.profiloTariffario) ?: Line.Type.None).let { if (it == Line.Type.None) "" else it },
                    downSpeed
                )

                // The comparison with false means a null connection state adds no line problem.
                if(state.response.isConnessionInternetUp == false){
                    problemsLine.add(R.string.checkup_alert_linea1)
                }

                Logger.e("${state.response.commercialName} ${state.response.velocitaMaxDownload} ${line.userLine?.downSpeed}, ${state.accessType} ")

                // Modem card: titled with the commercial name, with an icon chosen from the
                // response, listing the modem problems found above.
                items.add(CheckupCardItem(
                    title = state.response.commercialName,
                    titleRes = R.string.checkup_modem_desc,
                    descriptionRes = null,
                    imageRes = getIconFromResponse(state.response),
                    action = Action.Generic("action_open_info_modem", "myapp://open/modem/info"),
                    footerRes =  R.string.checkup_modem_action_desc,
                    problemList = problemsModem,
                    devicesConnected= appStrings.getString(R.string.checkup_ok) ,
                    wifiProblemRes = null,
                    unknownDevices = null))

                // Spacers separate the cards. CheckupItem reports them as not valid because they
                // carry no Generic action.
                items.add(CheckupSpacer())

                // String alla linea
                items.add(CheckupCardItem(
                    title = typeLine,
                    titleRes = R.string.checkup_linea_desc,
                    descriptionRes = null,
                    imageRes = null,
                    footerRes = R.string.checkup_linea_action_desc,
                    action = Action.Generic("action_open_linea", "myapp://open/modem/linea"),
                    problemList = problemsLine,
                    devicesConnected = appStrings.getString(R.string.checkup_ok),
                    wifiProblemRes = null,
                    unknownDevices = null))

                items.add(CheckupSpacer())

                // Wifi funzionane
                items.add(CheckupCardItem(
                    title = appStrings.getString(R.string.checkup_wifi_title),
                    titleRes = R.string.checkup_wifi_desc,
                    descriptionRes = R.string.checkup_wifi_desc_2,
                    imageRes = null,
                    footerRes = R.string.checkup_wifi_action_desc,
                    action = Action.Generic("action_open_wifi", "myapp://repeaterwizard/modem/wifi"),
                    problemList = problemsIssueWifi,
                    devicesConnected = appStrings.getString(R.string.checkup_ok),
                    wifiProblemRes = if (warningsCount > 0) R.string.checkup_warning_wifi else null,
                    unknownDevices = null))

                items.add(CheckupSpacer())

                // Devices card: it has no problem list. The unknown-devices text appears only when
                // at least one Host device was counted.
                items.add(CheckupCardItem(
                    title = appStrings.getString(R.string.checkup_devices_title),
                    titleRes = R.string.checkup_device_desc,
                    descriptionRes = null,
                    imageRes = null,
                    footerRes = R.string.checkup_devices_action_desc,
                    action = Action.Generic("action_open_devices", "myapp://open/modem/dispositivi"),
                    problemList = listOf(),
                    devicesConnected = appStrings.formatString(R.string.checkup_devices_connected, connectedDevices),
                    wifiProblemRes = if (totalDevices > 0) devicesUnknownRes else null,
                    unknownDevices = totalDevices
                ))

                // The list ends with two consecutive spacers after the devices card.
                items.add(CheckupSpacer())
                items.add(CheckupSpacer())

                // Published only once all cards are added, so observers never see a partial list.
                checkupItems.value = CheckupResults(items)

                // Same formatting as in the Loading branch. It is set after the items, so the date
                // updates last on success.
                lastAccessDate.value =
                    if (modemCheckup.previousAccess != 0L) {
                        val sdf = SimpleDateFormat("dd MMMM yyyy",  Locale.ITALIAN)
                        sdf.format(modemCheckup.previousAccess * 1000)
                    } else appStrings.getString(R.string.checkup_not_available)

            }
            is ModemState.Error -> {
                // On error, the header, items and dates keep whatever values they last held.
                resetLoading()
            }

        }

    }

    /**
     * lastRefresh is the device's current time at the moment the header is built, not the time the
     * modem data was read. The reload button is shown only for saved data.
     */
    private fun buildHeader(accessType: AccessType, cliForUi: String) {
        val currentTime = DataUtils.currentTimeSeconds()
        val dateTime = DataUtils.formatEpochSeconds(currentTime)
        val icon = when (accessType) {
            AccessType.Saved -> R.drawable.ic_accesso_dati
            AccessType.Local -> R.drawable.ic_accesso_diretto
            AccessType.Remote -> R.drawable.ic_accesso_remoto
        }

        headerState.value = LineStatusHeader(
            lineNumber = cliForUi,
            drawableRes = icon,
            lastRefresh = dateTime,
            isReloadVisible = accessType == AccessType.Saved,
            reloadClickListener = reloadClickListener
        )
    }


    /** The checkup list the screen shows and traces: [data] are its entries, cards and spacers. */
    data class CheckupResults(val data: List<CheckupItem>)

    /**
     * Bundles the three combined stream values so notifyUi can destructure them in a fixed order:
     * line, state, checkup.
     */
    data class InfoModemLineState(
        val line: ModemLine,
        val state: ModemState,
        val modemCheckup: ModemCheckup
    )

}
