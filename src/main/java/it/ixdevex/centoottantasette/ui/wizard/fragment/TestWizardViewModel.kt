/*
 * Runs a connection-test wizard that checks Wi-Fi, line and internet, and exposes each stage as
 * LiveData card states, section colours and titles. At construction it builds placeholder cards
 * from the session's modem line, the Wi-Fi provider and configured warning texts. Each modem
 * success from ModemRepository stores the AGSaveResponse and rebuilds all three cards. startTest,
 * startSection and completeSection move the UI through the sections, and the result helpers turn
 * measured values into a configured warning text plus a colour. agSaveResponse is lateinit and set
 * only by that subscription, so the modem ping, saveWifiReport and the line-type branches of
 * pingResult must run after the first emission.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.DimonMonitoringRepository
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.repository.MonitoringRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.setWifiTitle
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineChecks
import it.ixdevex.centoottantasette.util.ContextProvider
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Log
import network.LoggingInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import signal.ModemInfoHelper
import tracking.AnalyticsTracker
import java.io.IOException
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.text.Regex

/**
 * modemRepository is used only in the second init block to subscribe to modem successes, so it is
 * not kept as a property.
 */
class TestWizardViewModel(
    val gwRepository: GwRepository,
    modemRepository: ModemRepository,
    private val wifiInfoProvider: WifiInfoProvider,
    private val monitoringRepository: MonitoringRepository,
    private val dimonMonitoringRepository: DimonMonitoringRepository,
) : BaseViewModel() {

    /**
     * Read once from Session at construction; later changes to the session line are not picked up
     * by this property.
     */
    val modemLine: ModemLine =
        (Session.modemLine.get())

    /**
     * Client used only by startTest for the request that comes before the modem ping.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .b(45, TimeUnit.SECONDS)
        .c(45, TimeUnit.SECONDS)
        .a(LoggingInterceptor())
        .build()
    private val request: Request = Request.Builder()
        .url(
            "https://www." + Session.config.get().modem.configTestInternet
                .servicesList
                .first()
                .serviceUri.ifEmpty { "google.com" }
        )
        .build()

    private val introVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Final colour of each tested area, set only by completeSection.
     */
    private val colorWifi: MutableLiveData<TestWizardResultColors> = MutableLiveData()
    private val colorLinea: MutableLiveData<TestWizardResultColors> = MutableLiveData()
    private val colorInternet: MutableLiveData<TestWizardResultColors> = MutableLiveData()
    /**
     * Section currently running; completeSection resets it to NONE.
     */
    private val sectionLive: MutableLiveData<TestWizardSections> = MutableLiveData()
    /**
     * startSection sets A to gray and B to NONE, and completeSection sets B to the result colour,
     * so B stays NONE while a section is running.
     */
    private val colorSectionA: MutableLiveData<TestWizardResultColors> = MutableLiveData()
    private val colorSectionB: MutableLiveData<TestWizardResultColors> = MutableLiveData()
    private val sectionTitle: MutableLiveData<String> = MutableLiveData()
    private val sectionSubtitle: MutableLiveData<String> = MutableLiveData()

    /**
     * Card states are replaced as whole objects, both in init and on every modem success, never
     * field by field.
     */
    private val lineCard: MutableLiveData<LineCardState> = MutableLiveData()
    private val wifiCard: MutableLiveData<WifiCardState> = MutableLiveData()
    private val internetCard: MutableLiveData<InternetCardState> = MutableLiveData()

    /**
     * Written only through navigate, with postValue.
     */
    private val navigation: MutableLiveData<NavigationTestCase> = MutableLiveData()

    /**
     * Starts false in the second init block; onTestEnd sets it to true only when the test ended
     * without error.
     */
    val finished: MutableLiveData<Boolean> = MutableLiveData()

    init {
        resetIntroProgress()
        introVisible.value = true
    }

    /**
     * Source of every threshold and warning text used by the helpers below; the cast throws if the
     * session holds a different config type.
     */
    private val configModem = (Session.config.get() as Config).modem
    /**
     * These three values feed only resetIntroProgress: an initial wait, then maxPollingCount waits
     * of waitPolling milliseconds each.
     */
    private val maxSpeed: Long =
        (Session.config.get() as Config).modem.asyncPolling.waitInitial
    private val waitPolling: Long =
        (Session.config.get() as Config).modem.asyncPolling.waitPolling
    private val maxPollingCount: Long =
        (Session.config.get() as Config).modem.asyncPolling.maxPollingCount
    private val pingSubject = PublishSubject.create<TestType>()
    private val unsupportedSubject = PublishSubject.create<UnsupportedTestCase>()
    private val testStack = Stack<TestType>()
    /**
     * Each getString below goes through ?., so a collected context yields null instead of an
     * exception.
     */
    private val contextRef = WeakReference(ContextProvider.context)

    /**
     * Packet-loss percentage parsed by startPingTest, or null when the output had no match.
     */
    private var pingResult: Int? = null
    private var pingCount = 0
    private var lastPair: Pair<String?, TestWizardResultColors> =
        Pair(null, TestWizardResultColors.NONE)
    /**
     * wifiSpeed and lineSpeed are formatted by completeSection with an M suffix, e.g. 95.5f
     * becomes 95.5M.
     */
    private var wifiSpeedText: String? = null
    private var wifiSpeed: Float? = null
    private var lineSpeed: BigDecimal? = null
    private var internetSpeed: Float? = null
    /**
     * Controls the internet card warning: while it is null the card gets no warning, otherwise it
     * gets the IV3 text.
     */
    var lineTested: Boolean? = null
    private val userLine: Line? = modemLine.userLine
    /**
     * Type text plus a speed label, with 1000 shown as 1G, e.g. FTTH with 1000 gives "FTTH 1G" and
     * 200 gives "FTTH 200M"; it is null without a user line and is replaced on each modem success.
     */
    private var lineTypeText: String? = userLine?.let {
        val downSpeed = if (it.downSpeed == 1000) "1G" else "${it.downSpeed}M"
        "${it.type} $downSpeed"
    }
    /**
     * Both formats use Locale.ROOT, so the output does not depend on the device locale.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat(
            "dd/MM/yyyy HH:mm",
            Locale.ROOT
        )
    private val dateFormatIso: SimpleDateFormat =
        SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.ROOT
        )

    var internetText: String? = ""
    /**
     * Sampled once at construction; the same RSSI is reused when the cards are rebuilt on modem
     * success.
     */
    private var wifiRssi = wifiInfoProvider.rssi
    /**
     * Becomes true only when a modem success reports local access and the response CLI equals the
     * session line CLI.
     */
    private var isLocal: Boolean = false
    /**
     * Starts true when the session user has any line; each modem success recomputes it.
     */
    private var isLineTesting: Boolean = Session.user.get().lines.isNotEmpty()
    var isFinished: Boolean = false
    private var pingSummary = ""
    private var isTestRunning: Boolean = false

    /**
     * Assigned only in the modem success subscription; wifiWarnings checks isInitialized, while
     * the other readers throw if they run before the first emission.
     */
    lateinit var agSaveResponse: AGSaveResponse
    /**
     * Last HTTP response received by the modem step of startTest; a failed request leaves it
     * unchanged.
     */
    var response: Response? = null

    private var accessType: AccessType? = null
    private var sectionIndex = 0

    /**
     * Runs after all properties above exist, so the cards can read them; agSaveResponse is still
     * unset here, so the Wi-Fi card omits the band-steering and 5 GHz warnings.
     */
    init {
        finished.value = false

        // pingResult with a null modem ping always returns no text and NONE, so the ping slots
        // start empty and uncoloured.
        wifiCard.value = WifiCardState(
            setWifiTitle(wifiInfoProvider.band),
            wifiWarnings(),
            ModemInfoHelper.signalText(wifiRssi),
            ModemInfoHelper.signalIcon(wifiRssi),
            wifiWarning(wifiRssi),
            null,
            TestWizardResultColors.NONE.color,
            null,
            null,
            pingResult(null, null, 0, null).second.color,
            pingResult(null, null, 0, null).first,
            isLocal
        )
        // lineIconRes gets an empty profile, so its choice comes from AGResponse's checks on that
        // string and then from the user line type.
        lineCard.value = LineCardState(
            "Linea ${modemLine.cliForUi}",
            lineTypeText,
            lineIconRes(""),
            lineTypeText?.let {
                // The composed type text, e.g. "FTTH 200M", is passed where a profile is expected,
                // and it is checked the same way as a profile.
                lineWarning(it)
            },
            null,
            null,
            TestWizardResultColors.NONE.color,
            null,
            null,
            isLineTesting
        )
        // lineTested is still null at construction, so the warning slot is null.
        internetCard.value = InternetCardState(
            null,
            TestWizardResultColors.NONE.color,
            null,
            null,
            null,
            TestWizardResultColors.NONE.color,
            null,
            null,
            lineTested,
            if (lineTested == null) null else internetWarning(),
            isFinished
        )

        // postValue is used because the subscription may emit off the main thread; each emission
        // replaces agSaveResponse and rebuilds all three cards.
        addDisposable(
            modemRepository.modemSuccess.subscribe {
                Log.AppLogger.debug(
                    it.response.toString()
                )
                this.introVisible.postValue(true)

                this.agSaveResponse = it.response
                this.accessType = it.accessType

                isLocal =
                    this.accessType == AccessType.Local && this.modemLine.cli == it.response.cli

                // True either for a local connection to this line with a non-empty CLI, or when
                // the user has any lines, so a remote user with lines still gets line testing.
                isLineTesting =
                    (this.accessType == AccessType.Local && this.modemLine.cli == it.response.cli && this.modemLine.cli != "") || Session.user.get().lines.isNotEmpty()

                // The tariff profile wins over the user line type; e.g. a profile recognised as
                // FTTC with user downSpeed 100 gives "FTTC 100M", and with no user line the speed
                // part is empty, leaving "FTTC ".
                val profileType =
                    lineTypeFromProfile(
                        it.response.profiloTariffario
                    ) ?: userLine?.type
                val downSpeed = userLine?.downSpeed?.let {
                    if (it == 1000) "1G" else "${it}M"
                } ?: ""
                lineTypeText = "$profileType $downSpeed"

                // Icon and warning now come from the real tariff profile instead of the
                // placeholder used at construction.
                lineCard.postValue(
                    LineCardState(
                        "Linea ${modemLine.cliForUi}",
                        lineTypeText,
                        lineIconRes(
                            agSaveResponse.profiloTariffario
                        ),
                        lineWarning(it.response.profiloTariffario),
                        null,
                        null,
                        TestWizardResultColors.NONE.color,
                        null,
                        null,
                        isLineTesting
                    )
                )

                // Rebuilt so the band-steering and 5 GHz warnings can now come from the stored
                // response.
                wifiCard.postValue(
                    WifiCardState(
                        setWifiTitle(wifiInfoProvider.band),
                        wifiWarnings(),
                        ModemInfoHelper.signalText(wifiRssi),
                        ModemInfoHelper.signalIcon(wifiRssi),
                        wifiWarning(wifiRssi),
                        null,
                        TestWizardResultColors.NONE.color,
                        null,
                        null,
                        pingResult(null, null, 0, null).second.color,
                        pingResult(null, null, 0, null).first,
                        isLocal
                    )
                )

                internetCard.postValue(
                    InternetCardState(
                        null,
                        TestWizardResultColors.NONE.color,
                        null,
                        null,
                        null,
                        TestWizardResultColors.NONE.color,
                        null,
                        null,
                        lineTested,
                        if (lineTested == null) null else internetWarning(),
                        isFinished
                    )
                )
            }
        )
    }

    /**
     * Suspends for waitInitial plus maxPollingCount times waitPolling milliseconds, e.g. 2000 + 5
     * × 1000 = 7000 ms, inside viewModelScope, so clearing the view model cancels it.
     */
    private fun resetIntroProgress() {
        viewModelScope.launch {
            delay(maxSpeed)
            repeat(maxPollingCount.toInt()) {
                delay(waitPolling)
            }
        }
    }

    /**
     * Switches to Main so finished can be set with .value even when the caller is on a background
     * thread, such as the IO flow that calls finishTest.
     */
    fun onTestEnd(withError: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            isFinished = true
            finished.value = !withError
        }
    }

    /**
     * Handles only the two ping types; any other TestType does nothing.
     */
    fun startTest(type: TestType) {
        when (type) {
            TestType.PingTestModem -> {
                // The callbacks run on OkHttp's threads; both outcomes go on to the modem ping
                // using the gateway from agSaveResponse, so the request result only changes
                // `response`.
                client.newCall(request).enqueue(
                    object : Callback {
                        override fun onResponse(
                            call: Call,
                            response: Response
                        ) {
                            this@TestWizardViewModel.response = response
                            startPingTest(
                                "modem" to agSaveResponse.dev.lastGatewayDiscovered
                            )
                        }

                        override fun onFailure(
                            call: Call,
                            e: IOException
                        ) {
                            Log.AppLogger.error("Ping failed on Modem: $e")
                            startPingTest(
                                "modem" to agSaveResponse.dev.lastGatewayDiscovered
                            )
                        }
                    }
                )
            }
            // startSection writes LiveData with .value, so this branch must be called on the main
            // thread.
            TestType.PingTestInternet -> {
                startSection(
                    TestWizardSections.INTERNET
                )
                // Pings the first configured service, pairing its name (used as the log and
                // summary label) with its uri.
                startPingTest(
                    Session.config.get().modem.configTestInternet.servicesList.first().serviceName to Session.config.get().modem.configTestInternet
                        .servicesList
                        .first()
                        .serviceUri
                )
            }
            else -> {
            }
        }
    }

    /**
     * Collects output chunks into a builder on an independent IO scope, which is not cancelled
     * with the view model. On completion it extracts the packet loss into pingResult and stores a
     * labelled summary; on an upstream error it calls finishTest with "test_ping:errore".
     */
    private fun startPingTest(pair: Pair<String, String>) {
        val pingResultBuilder = StringBuilder("")
        // The lookahead keeps only the digits right before "% packet loss", e.g. "4 received, 25%
        // packet loss" yields 25; with no match packetLoss stays empty and toIntOrNull stores
        // null.
        val packetLossRegex = Regex("(\\d+)(?=% packet loss)")
        var packetLoss = ""
        var averageTime = 0.0

        flow<String> {
            packetLoss = ""
            averageTime = 0.0
        }
            .onStart { Log.AppLogger.debug("${pair.first} ${pair.second}") }
            .flowOn(Dispatchers.IO)
            .onEach { pingResultBuilder.append(it) }
            .onCompletion {
                packetLossRegex.find(pingResultBuilder)?.let { packetLoss = it.value }
                pingResult = packetLoss.toIntOrNull()
                pingSummary = "${pair.first} $pingResultBuilder"
            }
            .catch { finishTest("test_ping:errore") }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * A report counts as an error when the response has no iperf data; null measurements are
     * stored as 0f, and agSaveResponse must already be set.
     */
    fun saveWifiReport(
        context: Context,
        wifiSpeed: Float?,
        pingModemResult: Float?,
        pingInternetResult: Float?
    ) {
        StatsManager.addWifiTestReport(
            context = context,
            response = agSaveResponse,
            modemError = 0,
            error = !(agSaveResponse.hasIperf()),
            wifiSpeed = wifiSpeed ?: 0.0f,
            pingModem = pingModemResult ?: 0.0f,
            pingInternet = pingInternetResult ?: 0.0f
        )

    }

    /**
     * postValue lets any thread call this; several posts before the main thread runs keep only the
     * last value.
     */
    fun navigate(
        navigationTestCase: NavigationTestCase
    ) {
        navigation.postValue(
            navigationTestCase
        )
    }

    /**
     * Names every area whose colour equals max after the text for max's colour. E.g. wifi RED,
     * line GREEN, internet RED with max RED gives the red text, then the wifi text, a comma and
     * the internet text, ending in a newline; it returns "" when no area matches.
     */
    fun finalDescription(
        wifi: TestWizardResultColors,
        line: TestWizardResultColors,
        internet: TestWizardResultColors,
        max: TestWizardResultColors
    ): String {
        var finalDescription = ""
        // Each matching part carries a trailing ", " so they can simply be concatenated.
        val correctWifi = if (wifi == max) "${
            (contextRef.get())?.getString(
                R.string.wizard_slow_internet_operation_final_description_wifi
            )
        }, "
        else ""

        val correctLine =
            if (line == max) "${
                (contextRef.get())?.getString(
                    R.string.wizard_slow_internet_operation_final_description_linea
                )
            }, "
            else
                ""
        val correctInternet =
            if (internet == max) "${
                (contextRef.get())?.getString(
                    R.string.wizard_slow_internet_operation_final_description_internet
                )
            }, "
            else
                ""
        val secondPart = "${correctWifi}${correctLine}$correctInternet"

        // Only built when at least one area matches, otherwise the empty string is returned
        // unchanged.
        if (wifi == max || line == max || internet == max) {
            // Drops the trailing ", " separator
            finalDescription = "${
                (contextRef.get())?.getString(
                    when (max) {
                        TestWizardResultColors.GREEN_COLOR -> R.string.wizard_slow_internet_operation_final_description_green
                        TestWizardResultColors.YELLOW_COLOR -> R.string.wizard_slow_internet_operation_final_description_yellow
                        TestWizardResultColors.RED_COLOR -> R.string.wizard_slow_internet_operation_final_description_red
                        else -> R.string.empty
                    }
                )
            } $secondPart".dropLast(
                2
            ).plus(
                "\n"
            )
        }
        return finalDescription
    }

    /**
     * Stops the running test (the !! throws if the application instance is null), tags the end
     * event with errorInfo only when one is given, tracks it, shows the GNR popup, restarts the
     * intro wait, and ends the test as an error so finished becomes false.
     */
    fun finishTest(errorInfo: String = "") {
        TimModemApplication.instance!!.testManager().stop()
        val event =
            Analytics.wizardTestEnd
        if (errorInfo.isNotEmpty()) event
            .info =
            errorInfo
        AnalyticsTracker.track(
            event
        )
        showPopup(
            Popup.GNR
        )

        resetIntroProgress()
        onTestEnd(true)
    }

    /**
     * The tariff profile is checked first in the order ADSL, FTTC, FTTH; only when none matches is
     * the user line type used, and the final drawable is the fallback when neither gives a type.
     */
    private fun lineIconRes(
        profile: String
    ): Int {
        return when {
            AGResponse.isAdsl(
                profile
            ) -> R.drawable.agicom_rosso
            AGResponse.isFttc(
                profile
            ) -> R.drawable.agicom_giallo
            AGResponse.isFtth(
                profile
            ) -> R.drawable.agicom_verde
            else -> {
                when {
                    userLine?.isAdsl() == true -> R.drawable.agicom_rosso
                    userLine?.isFttc() == true -> R.drawable.agicom_giallo
                    userLine?.isFtth() == true -> R.drawable.agicom_verde
                    else -> R.drawable.agicom_giallo_radio
                }
            }
        }
    }

    /**
     * Same precedence as lineIconRes, with the L1A, L1V and L1F keys; it returns null when no type
     * is found or the key is missing from the warnings map.
     */
    private fun lineWarning(
        profile: String
    ): String? {
        return when {
            AGResponse.isAdsl(
                profile
            ) -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1A.toString()]
            AGResponse.isFttc(
                profile
            ) -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1V.toString()]
            AGResponse.isFtth(
                profile
            ) -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1F.toString()]
            else -> {
                when {
                    userLine?.isAdsl() == true -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1A.toString()]
                    userLine?.isFttc() == true -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1V.toString()]
                    userLine?.isFtth() == true -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1F.toString()]
                    else -> null
                }
            }
        }
    }

    /**
     * -66 dBm counts as strong: on 5 GHz, -66 gives W2H5 and -67 gives W2L5, and likewise W2H2 and
     * W2L2 on 2.4 GHz; any other band gives null.
     */
    fun wifiWarning(
        wifiRssi: Int
    ): String? {
        return when {
            wifiInfoProvider.band == WifiBand.GHz5 && -66 <= wifiRssi -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2H5.toString()]
            wifiInfoProvider.band == WifiBand.GHz5 && -66 > wifiRssi -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2L5.toString()]
            wifiInfoProvider.band == WifiBand.GHz24 && -66 <= wifiRssi -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2H2.toString()]
            wifiInfoProvider.band == WifiBand.GHz24 && -66 > wifiRssi -> configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2L2.toString()]
            else -> null
        }
    }

    private fun internetWarning(): String? {
        return configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV3.toString()]
    }

    /**
     * The band fills the modem slot on 2.4 GHz or the internet slot on 5 GHz. The band-steering
     * warning needs a stored response whose first Wi-Fi channel has steering on, and the 5 GHz
     * warning needs a stored response without 5 GHz, so before the first modem success only the
     * band slot can be set.
     */
    private fun wifiWarnings(): WifiWarnings {
        var warningWifiModem: String? = null
        var warningWifiInternet: String? = null
        if (wifiInfoProvider.band == WifiBand.GHz24) {
            warningWifiModem =
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1F2.toString()]
        } else if (wifiInfoProvider.band == WifiBand.GHz5) {
            warningWifiInternet =
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1F5.toString()]
        }
        val warningBand =
            if (!::agSaveResponse.isInitialized || agSaveResponse.wiFiChannel.isNullOrEmpty()) null
            else if (agSaveResponse.wiFiChannel.first().bandSteeringStatus.isTrue) configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1BS.toString()] else null
        val warning5ghz =
            if (::agSaveResponse.isInitialized && !agSaveResponse.has5Ghz()) configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1N5.toString()] else null

        return WifiWarnings(
            warningWifiModem,
            warningWifiInternet,
            warningBand,
            warning5ghz
        )
    }

    /**
     * The thresholds are divided by 1000 before comparing, and they matter only when wifiSpeed is
     * below tr143. E.g. sogliaB 50000 and sogliaH 100000 give 50 and 100, so wifi 40 with tr143 80
     * is red, wifi 70 with tr143 80 is yellow via WG1, wifi 120 with tr143 150 is yellow via WG2,
     * and wifi 90 with tr143 80 is green.
     */
    private fun iperfResult(
        wifiSpeed: Int?,
        tr143: Int?
    ): Pair<String?, TestWizardResultColors> {
        return when {
            wifiSpeed == null || tr143 == null -> Pair(
                null,
                TestWizardResultColors.NONE
            )
            wifiSpeed < tr143 && wifiSpeed < configModem.configTestIperf.sogliaB.div(
                1000f
            ) -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WR1.toString()],
                TestWizardResultColors.RED_COLOR
            )
            wifiSpeed < tr143 && wifiSpeed < configModem.configTestIperf.sogliaH.div(
                1000f
            ) -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG1.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            wifiSpeed < tr143 -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG2.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            else -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WV1.toString()],
                TestWizardResultColors.GREEN_COLOR
            )
        }
    }

    /**
     * First match wins: no modem ping is NONE, full loss is red (modem before internet), partial
     * loss is yellow, and then latency is checked. The internet-minus-modem delta is tested
     * against the CS threshold (red) and then the network threshold (yellow), chosen by line type.
     * E.g. modem 10 and internet 80 with FTTH thresholds 60 and 30 give a delta of 70, which is
     * red, while a delta of 40 is yellow.
     */
    private fun pingResult(
        pingMo: Int?,
        pingIn: Int?,
        packetMo: Int?,
        packetIn: Int?
    ): Pair<String?, TestWizardResultColors> {
        Log.AppLogger.debug("pingMo $pingMo pingI $pingIn packet $packetMo soglia ${configModem.configTestInternet.sogliaModem.toInt()} ")
        return when {
            pingMo == null -> Pair(
                null,
                TestWizardResultColors.NONE
            )
            packetMo == 100 -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WR2.toString()],
                TestWizardResultColors.RED_COLOR
            )
            packetIn == 100 -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IR1.toString()],
                TestWizardResultColors.RED_COLOR
            )
            packetMo != null && packetMo < 100 && packetMo != 0 -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG3.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            packetIn != null && packetIn < 100 && packetIn != 0 -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG3.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            // With no internet ping, only the modem latency is judged; at or under sogliaModem it
            // falls through to green with no text.
            pingIn == null && pingMo > configModem.configTestInternet.sogliaModem.toInt() -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG4.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            // The line type comes from the stored response's profile, and an unrecognised profile
            // uses the ADSL thresholds.
            pingIn != null && pingIn - pingMo > when (lineTypeFromProfile(agSaveResponse.dev.profiloTariffario)) {
                Line.Type.FTTH -> configModem.configTestInternet.sogliaCsReteFtth.toInt()
                Line.Type.ADSL -> configModem.configTestInternet.sogliaCsReteAdsl.toInt()
                Line.Type.FTTC -> configModem.configTestInternet.sogliaCsReteVdsl.toInt()
                Line.Type.FWA -> configModem.configTestInternet.sogliaCsReteFwa.toInt()
                else -> configModem.configTestInternet.sogliaCsReteAdsl.toInt()
            } -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IR2.toString()],
                TestWizardResultColors.RED_COLOR
            )
            pingIn != null && pingIn - pingMo > when (lineTypeFromProfile(agSaveResponse.dev.profiloTariffario)) {
                Line.Type.FTTH -> configModem.configTestInternet.sogliaReteFtth.toInt()
                Line.Type.ADSL -> configModem.configTestInternet.sogliaReteAdsl.toInt()
                Line.Type.FTTC -> configModem.configTestInternet.sogliaReteVdsl.toInt()
                Line.Type.FWA -> configModem.configTestInternet.sogliaReteFwa.toInt()
                else -> configModem.configTestInternet.sogliaReteAdsl.toInt()
            } -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG2.toString()],
                TestWizardResultColors.YELLOW_COLOR
            )
            pingIn != null -> Pair(
                configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV2.toString()],
                TestWizardResultColors.GREEN_COLOR
            )
            else -> Pair(
                null,
                TestWizardResultColors.GREEN_COLOR
            )
        }
    }

    /**
     * Yellow only when Wi-Fi keeps up with tr143 but internet is under 80% of it. E.g. with tr143
     * 100 and wifi 110, internet 75 is yellow and 85 is green; Wi-Fi below tr143 is always green.
     */
    private fun speedWarning(
        wifiSpeed: Int?,
        tr143: Int?,
        internetSpeed: Int
    ): Pair<String?, TestWizardResultColors> {
        return when {
            wifiSpeed == null || tr143 == null -> Pair(
                null,
                TestWizardResultColors.NONE
            )
            else -> {
                Log.AppLogger.debug("wifiSpeed $wifiSpeed, tr143 $tr143, internespe $internetSpeed")
                if (wifiSpeed >= tr143 && internetSpeed < tr143.times(0.8)) {
                    Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG1.toString()],
                        TestWizardResultColors.YELLOW_COLOR
                    )
                } else
                    Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV1.toString()],
                        TestWizardResultColors.GREEN_COLOR
                    )
            }
        }
    }

    /**
     * Mean absolute change between consecutive samples, truncated: [10, 14, 11] gives deltas 4 and
     * 3, a mean of 3.5, and 3. With fewer than two samples, 0.0 divided by 0 is NaN, which toInt
     * turns into 0.
     */
    private fun averageSpeedDelta(
        speedList: ArrayList<Double>
    ): Int {
        val deltaSpeedList = arrayListOf<Double>()
        for (x in 1 until speedList.size) {
            deltaSpeedList.add(
                abs(
                    (speedList[x] - speedList[x - 1])
                )
            )
        }
        return deltaSpeedList.sum().div(
            deltaSpeedList.size
        ).toInt()
    }

    /**
     * With a line, retraining (judged against LineChecks' reference speed) is red, and a low down
     * or low up speed is yellow with the same L3G key; the same lineSpeed is passed to every
     * check, and a null line gives NONE.
     */
    private fun lineResult(
        line: Line?,
        lineSpeed: Int,
        agSaveResponse: AGSaveResponse
    ): Pair<String?, TestWizardResultColors> {
        return when {
            line != null -> {
                when {
                    LineChecks.isRetraining(
                        line,
                        lineSpeed,
                        true,
                        LineChecks.referenceSpeed(
                            line,
                            agSaveResponse
                        )
                    ) -> Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3R.toString()],
                        TestWizardResultColors.RED_COLOR
                    )
                    LineChecks.isLowDownSpeed(
                        agSaveResponse,
                        line.isAdsl(),
                        lineSpeed
                    ) -> Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3G.toString()],
                        TestWizardResultColors.YELLOW_COLOR
                    )
                    LineChecks.isLowUpSpeed(
                        line,
                        lineSpeed
                    ) -> Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3G.toString()],
                        TestWizardResultColors.YELLOW_COLOR
                    )
                    else -> Pair(
                        configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3V.toString()],
                        TestWizardResultColors.GREEN_COLOR
                    )
                }
            }
            else ->
                Pair(
                    null,
                    TestWizardResultColors.NONE
                )
        }
    }

    /**
     * Marks a section as running: A turns gray, B is cleared, and the title is set for the
     * section, or "" for any other value; it uses .value, so call it on the main thread.
     */
    private fun startSection(
        section: TestWizardSections
    ) {
        sectionLive.value = section
        colorSectionA.value = TestWizardResultColors.GRAY_COLOR
        colorSectionB.value = TestWizardResultColors.NONE

        val value = when (section) {
            TestWizardSections.WIFI -> contextRef.get()?.getString(
                R.string.wizard_slow_internet_operation_test_title_wifi
            )
            TestWizardSections.LINEA -> contextRef.get()?.getString(
                R.string.wizard_slow_internet_operation_test_title_linea
            )
            TestWizardSections.INTERNET -> contextRef.get()?.getString(
                R.string.wizard_slow_internet_operation_test_title_internet
            )
            else -> ""
        }
        sectionTitle.value = value
    }

    /**
     * Stores the area colour and puts the measured value into the title, e.g. wifiSpeed 95.5 as
     * 95.5M, with internetText used as is; it then clears the running section and shows the colour
     * in B.
     */
    private fun completeSection(
        section: TestWizardSections,
        color: TestWizardResultColors
    ) {
        val ref = contextRef
        val title = sectionTitle
        when (section) {
            TestWizardSections.WIFI -> {
                colorWifi.value = color
                title.value =
                    ref.get()
                        ?.getString(
                            R.string.wizard_slow_internet_operation_test_title_result_wifi,
                            "${wifiSpeed}M"
                        )
            }
            TestWizardSections.LINEA -> {
                colorLinea.value = color
                title.value =
                    ref.get()
                        ?.getString(
                            R.string.wizard_slow_internet_operation_test_title_result_linea,
                            "${lineSpeed}M"
                        )
            }
            TestWizardSections.INTERNET -> {
                colorInternet.value = color
                title.value =
                    ref.get()
                        ?.getString(
                            R.string.wizard_slow_internet_operation_test_title_result_internet,
                            internetText
                        )
            }
            else -> {
            }
        }
        sectionLive.value = TestWizardSections.NONE
        colorSectionB.value = color
    }

    /**
     * Idle, a Success carrying data, a direction flag and a numeric result, or an Error wrapping
     * the throwable.
     */
    sealed class UiState {
        object Idle : UiState()
        data class Success(
            val data: String, val isDownload: Boolean, val result: Float
        ) : UiState()

        data class Error(
            val error: Throwable
        ) : UiState()
    }

    companion object {

        /**
         * First match wins in the order ADSL, FTTC, FTTH; null makes the modem success handler use
         * the user line type and makes pingResult use the ADSL thresholds.
         */
        private fun lineTypeFromProfile(
            profile: String
        ): Line.Type? {
            return when {
                AGResponse.isAdsl(
                    profile
                ) -> Line.Type.ADSL
                AGResponse.isFttc(
                    profile
                ) -> Line.Type.FTTC
                AGResponse.isFtth(
                    profile
                ) -> Line.Type.FTTH
                else -> null
            }
        }
    }
}
