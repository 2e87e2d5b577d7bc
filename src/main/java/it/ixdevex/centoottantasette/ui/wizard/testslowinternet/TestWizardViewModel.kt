/*
 * Runs a slow-internet wizard that checks Wi-Fi, line and internet in turn and shows the state of
 * each step to a fragment through LiveData. Construction reads config, line and user state from
 * ModemStateStore, takes one reading of the Wi-Fi band and RSSI, builds an OkHttp client with a
 * probe request, and fills the three cards with neutral values. A subscription to discoveredModems
 * later supplies agSaveResponse, which the ping, Wi-Fi and internet rules read. startTest launches
 * ping tests whose output passes through the ping helpers, while the get*Result methods turn
 * measured numbers into a pair of configured warning text and a traffic-light colour. showSection
 * and setSectionResult frame each section on screen, and the notify methods end the run with a
 * final colour taken from the section colours stored in resultState.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import app.tracking.NavigationWizardTracking.NavigationTestTracking
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.helpers.bandLabel
import app.net.interceptor.LoggingInterceptor
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper
import it.ixdevex.centoottantasette.util.ContextProvider
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.io.IOException
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import analytics.trackError
import app.dispatch2.ModemStateStore
import app.wifi2.WifiSignal

/**
 * Only wifiInfoProvider and modemRepository are read in this class: the first for band and RSSI
 * during construction, the second for the discoveredModems stream and the current access type.
 */
class TestWizardViewModel(
    val modemRepository: ModemRepository,
    val wifiInfoProvider: WifiStateMonitor,
    val dimonMonitoringRepository: MonitoringHdmRepository,
    val generalApiRepository: ModemRepository2,
    val monitoringRepository: MonitoringRegmanRepository
) : BaseViewModel() {

    /**
     * Has the same (warning text, colour) shape that the get*Result methods return, and starts as
     * "no text, no colour".
     */
    var lastResult: Pair<String?, TestWizardResultColors> = Pair(null, TestWizardResultColors.NONE)


    var pingSummary: String? = null
    /**
     * setSectionResult appends "M" to this for the Wi-Fi title, and speedResult reads and writes
     * the same field.
     */
    var wifiSpeed: Float? = null
    /**
     * Shown with an "M" suffix in the line section's title by setSectionResult.
     */
    var lineSpeed: BigDecimal? = null
    var internetSpeed: Float? = null
    /**
     * Stays null until the navigation check has run. While it is null the status card carries no
     * IV3 warning, and cachedConnectionValue returns it unchanged.
     */
    var completed: Boolean? = null
    /**
     * Set once in init to the user line's type plus formatSpeed of its down speed, so a 1000 speed
     * gives "<type> 1G" and 200 gives "<type> 200M". It is null when the line has no userLine.
     */
    var lineDescription: String? = null

    /**
     * These fields are written with setValue, which Android allows only on the main thread, so
     * their writers must run there. navigationCase is the exception because it uses postValue.
     */
    val loading = MutableLiveData<Boolean>()
    val wifiColors = MutableLiveData<TestWizardResultColors>()
    val lineColors = MutableLiveData<TestWizardResultColors>()
    val internetColors = MutableLiveData<TestWizardResultColors>()
    /**
     * showSection sets it to the running section, and setSectionResult puts it back to NONE once
     * that section has a result.
     */
    val currentSection = MutableLiveData<TestWizardSections>()
    /**
     * GRAY while a section runs (showSection); the final colour once the run ends
     * (showFinalResult).
     */
    val sectionColors = MutableLiveData<TestWizardResultColors>()
    /**
     * Cleared to NONE when a section starts, and set to the section's status or the final colour
     * when it ends.
     */
    val finalColors = MutableLiveData<TestWizardResultColors>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()

    val lineCard = MutableLiveData<TestWizardLine>()
    val wifiCard = MutableLiveData<TestWizardWifi>()
    val statusCard = MutableLiveData<TestWizardInternet>()

    /**
     * Written with postValue, so setNavigationCase can be called from a background thread.
     */
    val navigationCase = MutableLiveData<NavigationTestCase>()
    val testing = MutableLiveData<Boolean>()
    /** Set when the run is cut short; the queue of tests is not resumed after it. */
    val interruptTest = MutableLiveData<Boolean>()

    /**
     * Construction fails if the store does not hold a Config. Every threshold, warning text and
     * polling value below comes from this object.
     */
    private val modemConfig: ConfigModem = (ModemStateStore.configState.get() as Config).modem
    val navigationConfig: ConfigModem.ConfigWizardNavigazione =
        modemConfig.configWizardNavigazione
    val uploadUrls: List<String> = navigationConfig.testUploadUrlList
    var tempLong: Long? = null
    /**
     * Its sDownSpeed and sUpSpeed strings are parsed as integers and divided by 1000 in
     * getInternetResult.
     */
    val ecqThresholds: ConfigModem.SoglieECQ = navigationConfig.soglieECQ

    /**
     * These three have no initializer; init assigns them from the config's asyncPolling block.
     */
    val initialWaitMs: Long
    val pollingWaitMs: Long
    val maxPollingCount: Long

    val pingModemSubject: PublishSubject<TestType> = PublishSubject.create()
    val unsupportedSubject: PublishSubject<UnsupportedTestCase> = PublishSubject.create()

    val testStack: Stack<TestType> = Stack()
    /**
     * Read once at construction. userLine and the line card's CLI text come from this snapshot.
     */
    val modemLine: ModemLine = ModemStateStore.lineState.get() as ModemLine



    /**
     * Filled only by the discoveredModems subscription at the end of init. Reading it before the
     * first emission throws. buildWifiInfo checks isInitialized, but startTest's modem ping, the
     * pingInternet branches of getPingResult and the upload branch of getInternetResult read it
     * directly, so the modem data must have arrived before they run.
     */
    lateinit var agSaveResponse: AGSaveResponse
    var accessType: AccessType? = null
    /**
     * Holds the probe response rebuilt around a copied body, so it can still be read after the
     * original response is closed.
     */
    var pingCall: Response? = null
    var pollingCount: Int = 0
    var testSummary: String = ""

    /**
     * Weak, so the view model does not keep the context alive. Every getString goes through a null
     * check and yields null once the context is gone.
     */
    val contextRef: WeakReference<Context> = WeakReference(ContextProvider.ContextHolder.context)
    var pingResult: Int? = null
    var pingCount: Int = 0
    val userLine = modemLine.userLine
    val localDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
    /**
     * The argument of the internet section's result title in setSectionResult.
     */
    var internetLabel: String = ""
    var defaultColor = TestWizardResultColors.NONE.color
    var extraLabel: String? = ""
    var extraInfo: String = ""
    /**
     * Read once during construction and never refreshed. The Wi-Fi card's quality, icon and
     * warning all come from this value.
     */
    val wifiRssi: Int = wifiInfoProvider.getRssi()
    var pingInProgress: Boolean = false

    /** True from the start of a download or upload test; the fragment sets it. */
    var testRunning: Boolean = false

    /** Leaving the wizard asks for a rating once a speed test (download or upload) has run. */
    val showRatingOnExit: Boolean get() = testRunning

    /** The measured Wi-Fi speed (Mbps), under the name the fragment uses. */
    var speedResult: Float?
        get() = wifiSpeed
        set(value) { wifiSpeed = value }

    /** The test's report data, under the name the fragment uses. */
    val testData: TestReportData get() = resultState

    /** The Wi-Fi card, under the name the fragment uses. */
    val wifiResult: MutableLiveData<TestWizardWifi> get() = wifiCard

    /** The download and upload speed tests, as the fragment starts them. */
    val netDownloadGate = NetDownloadGate(this)
    val netUploadGate = NetUploadGate()

    /** The jitter of the modem ping (runPingTest keeps it in retryCount). */
    val pingJitter: Int get() = retryCount

    /**
     * Ends the run through the companion, passing false; onTestError ends it with true.
     */
    fun notifyTestEnd() = notifyTestEnd(this)

    /** The navigation check of the download test (null until it ran), as the end of the run reads it. */
    val cachedConnectionValue: Boolean? get() = completed

    /** The part the run points at: the Wi-Fi when its stored result is at least as bad as the line's, else the line. */
    val lastAssignedType: ConnectionStatusType
        get() = if (severity(resultState.semaforoWifi) >= severity(resultState.semaforoLine)) ConnectionStatusType.WIFI
        else ConnectionStatusType.LINE

    /** The end of a run whose navigation check passed: the final result is the internet section's. */
    fun notifyConnectionRestored() = showFinalResult(resultState.semaforoSpeedtest)

    /** The end of a run that points at the Wi-Fi: the final result is the Wi-Fi section's. */
    fun notifyWifiTestStart() = showFinalResult(resultState.semaforoWifi)

    /** The end of a run that points at the line: the final result is the line section's. */
    fun notifyLineTestStart() = showFinalResult(resultState.semaforoLine)

    /**
     * Ends the run on screen: the description section in the final colour with the description of the
     * sections that share it, the footer that shows the result, and the start button back (as "repeat").
     */
    private fun showFinalResult(final: TestWizardResultColors) {
        // The section colour and the footer colour both take the final result.
        sectionColors.setValue(final)
        finalColors.setValue(final)
        testing.setValue(true)
        loading.setValue(true)
        // The description lists only the sections whose stored colour equals the final one;
        // buildFinalDescription shows how the text is built.
        subtitle.setValue(buildFinalDescription(resultState.semaforoWifi, resultState.semaforoLine, resultState.semaforoSpeedtest, final))
    }

    /**
     * Ranks colours for lastAssignedType: RED 3, YELLOW 2, GREEN 1, and NONE or GRAY 0. On a tie,
     * such as both NONE, lastAssignedType picks WIFI.
     */
    private fun severity(color: TestWizardResultColors): Int = when (color) {
        TestWizardResultColors.RED_COLOR -> 3
        TestWizardResultColors.YELLOW_COLOR -> 2
        TestWizardResultColors.GREEN_COLOR -> 1
        else -> 0
    }

    /** The last ping's packet loss, as the ping output gives it ("0" when it gives none). */
    var statusText: String = ""

    /** The jitter of the first configured service's ping (the probe stores it here). */
    var retryCount: Int = 0

    /**
     * Copies the list into an ArrayList and hands it to the companion's averageJitter.
     */
    fun averageJitter(list: List<Double>): Int = averageJitter(this, ArrayList(list))
    /**
     * Construction fails if the store does not hold a User. The value becomes isInDefault on the
     * line card.
     */
    val hasLines: Boolean = (ModemStateStore.userAlias.get() as User).lines.isNotEmpty()
    var internetTestDone: Boolean = false
    var speedSummary: String = ""
    var speedTestDone: Boolean = false
    /**
     * 6 GHz uses the 5 GHz thresholds in getSpeedResult.
     */
    private val is5GhzBand: Boolean =
        wifiInfoProvider.getWifiBand() == WifiBand.GHz5 || wifiInfoProvider.getWifiBand() == WifiBand.GHz6

    /**
     * Assigned in init with 45-second connect and read timeouts and a LoggingInterceptor;
     * startTest only uses it for the probe request.
     */
    private val httpClient: OkHttpClient
    private val probeRequest: Request

    /**
     * Property initializers and this block run in source order. Everything declared above it, such
     * as wifiRssi, userLine and is5GhzBand, is ready here. resultState, declared below, is not yet
     * initialized and must not be read in this block.
     */
    init {
        // Runs first because the line card built below reads lineDescription.
        lineDescription = userLine?.let { "${it.type} ${formatSpeed(it.downSpeed)}" }

        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(45, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(45, TimeUnit.SECONDS)
        httpClientBuilder.addInterceptor(LoggingInterceptor())
        httpClient = httpClientBuilder.build()
        val requestBuilder = Request.Builder()

        requestBuilder.url("https://www.${(ModemStateStore.configState.get() as Config).modem.configTestInternet.servicesList.first().serviceUri.let { it.ifEmpty { "google.com" } }}")
        probeRequest = requestBuilder.build()

        resetIntroProgress()

        loading.setValue(true)
        // The polling values are read again from the store rather than from modemConfig, but they
        // come from the same Config object.
        val asyncPolling = (ModemStateStore.configState.get() as Config).modem.asyncPolling
        this.initialWaitMs = asyncPolling.waitInitial
        this.pollingWaitMs = asyncPolling.waitPolling

        this.maxPollingCount = asyncPolling.maxPollingCount
        testing.setValue(false)

        // The line card starts without speed or colour. Its icon comes from getLineIconRes with an
        // empty type, so the result depends on how AGResponse treats "" before the userLine
        // fallback is used.
        lineCard.setValue(
            TestWizardLine(
                lineCli = "Linea ${modemLine.cliForUi}",
                lineValue = lineDescription,
                lineValueImg = getLineIconRes(""),
                lineTypeWarning = lineDescription?.let { getLineWarning(it) },
                lineValueAlign = null,
                speed = null,
                speedColor = TestWizardResultColors.NONE.color,
                speedLineWarning = null,
                speedLineTypeWarning = null,
                isInDefault = hasLines
            )
        )

        // agSaveResponse cannot be set yet because the subscription is created further down, so
        // buildWifiInfo returns no band-steering or obsolete-modem warning here. getPingResult
        // with a null modem ping returns (null, NONE), but it still parses sogliaModem first, so a
        // non-numeric config value fails construction.
        wifiCard.setValue(
            TestWizardWifi(
                bandLabel(wifiInfoProvider.getWifiBand()),
                buildWifiInfo(),
                WifiSignal.signalQuality(wifiRssi),
                WifiSignal.iconForRssi(wifiRssi),
                getWifiWarning(wifiRssi),
                null,
                TestWizardResultColors.NONE.color,
                null,
                null,
                getPingResult(null, null, 0, null).second.color,
                getPingResult(null, null, 0, null).first,
                pingInProgress
            )
        )

        // Every speed and colour starts empty. completed is null at this point, so the IV3 warning
        // is null too.
        statusCard.setValue(
            TestWizardInternet(
                null,
                TestWizardResultColors.NONE.color,
                null,
                null,
                TestWizardResultColors.NONE.color,
                null,
                null,
                null,
                TestWizardResultColors.NONE.color,
                null,
                null,
                completed,
                completed?.let { getIv3Warning() },
                internetTestDone
            )
        )

        // Each emission replaces agSaveResponse and reads the access type from the repository's
        // current state. Errors go to RxJava's missing-error handler, not to onTestError.
        addDisposable(
            modemRepository.discoveredModems
                .subscribe(
                    Consumer { response -> agSaveResponse = response; accessType = modemRepository.getCurrentState()?.accessType },
                    Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
                )
        )
    }

    /**
     * Launches in viewModelScope, so the work is cancelled when the view model is cleared; the
     * caller does not wait for it.
     */
    fun resetIntroProgress() {
        viewModelScope.launch { resetIntroProgressCoroutine() }
    }

    /**
     * The report starts neutral: speeds, loss, latency, jitter and TTFB at zero, URLs "0", ecq
     * "1", and every traffic light NONE. Because it is declared after init, it is set up only
     * after the init block has run.
     */
    val resultState = TestReportData().apply {
        // This local hides the class property defaultColor, which is an Int colour value; inside
        // this block the name means the enum constant.
        val defaultColor = TestWizardResultColors.NONE

        downspeed = 0
        upspeed = 0
        uploadUrl = "0"
        downloadUrl = "0"
        packetLost = 0
        ttfb = 0L
        ecq = "1"
        semaforoSpeedtest = defaultColor
        semaforoWifi = defaultColor
        semaforoTr143 = defaultColor
        semaforoLine = defaultColor
        latency = 0
        jitter = 0
    }

    /**
     * Gives the section its result colour, sets a title that carries the measured value, then
     * clears the running section and sets the footer colour to the same status. When the context
     * is gone, the title becomes null.
     */
    fun setSectionResult(sections: TestWizardSections, status: TestWizardResultColors) {
        val context = contextRef.get()
        when (sections) {
            TestWizardSections.WIFI -> {
                wifiColors.setValue(status)
                // For example, wifiSpeed 42.5 passes "42.5M" as the format argument.
                title.setValue(context?.getString(R.string.wizard_slow_internet_operation_test_title_result_wifi, wifiSpeed.toString() + "M"))
            }
            TestWizardSections.LINEA -> {
                lineColors.setValue(status)
                title.setValue(context?.getString(R.string.wizard_slow_internet_operation_test_title_result_linea, lineSpeed.toString() + "M"))
            }
            TestWizardSections.INTERNET -> {
                internetColors.setValue(status)
                title.setValue(context?.getString(R.string.wizard_slow_internet_operation_test_title_result_internet, internetLabel))
            }
            else -> {}
        }

        // The section colour is set before this reset, so observers see the result colour first
        // and the section cleared after it.
        currentSection.setValue(TestWizardSections.NONE)
        finalColors.setValue(status)
    }

    /**
     * The split is at -66 dBm: -66 counts as the strong-signal text (W2H5 or W2H2) and -67 as the
     * weak one. Only 2.4 and 5 GHz are matched here, so 6 GHz or any other band returns null.
     */
    fun getWifiWarning(rssi: Int): String? {
        val provider = wifiInfoProvider
        return when {
            provider.getWifiBand() == WifiBand.GHz5 && rssi >= -66 -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2H5.toString()]
            provider.getWifiBand() == WifiBand.GHz5 && rssi < -66 -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2L5.toString()]
            provider.getWifiBand() == WifiBand.GHz24 && rssi >= -66 -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2H2.toString()]
            provider.getWifiBand() == WifiBand.GHz24 && rssi < -66 -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W2L2.toString()]
            else -> null
        }
    }

    /**
     * Returns WV1 green whenever the measured speed is not below the reference. Otherwise it
     * compares the speed with the B, H and V thresholds, each divided by 1000, and the first match
     * wins. With reference 100, measured 30 and thresholds of 20000, 40000 and 60000, 30 is not
     * below 20 but is below 40, so the result is WG1 yellow.
     */
    fun getSpeedResult(measuredSpeed: Int?, referenceSpeed: Int?): Pair<String?, TestWizardResultColors> {
        if (measuredSpeed != null && referenceSpeed != null) {
            val is5Ghz = is5GhzBand
            val speedValue = measuredSpeed.toFloat()
            val thresholds = modemConfig.configTestIperf
            return when {
                measuredSpeed < referenceSpeed && speedValue < thresholds.getSogliaB(is5Ghz) / 1000.0f -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WR1.toString()], TestWizardResultColors.RED_COLOR)
                measuredSpeed < referenceSpeed && speedValue < thresholds.getSogliaH(is5Ghz) / 1000.0f -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG1.toString()], TestWizardResultColors.YELLOW_COLOR)
                measuredSpeed < referenceSpeed && speedValue < thresholds.getSogliaV(is5Ghz) / 1000.0f -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG2.toString()], TestWizardResultColors.YELLOW_COLOR)
                measuredSpeed < referenceSpeed && speedValue >= thresholds.getSogliaV(is5Ghz) / 1000.0f -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WV2.toString()], TestWizardResultColors.GREEN_COLOR)

                else -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WV1.toString()], TestWizardResultColors.GREEN_COLOR)


            }
        }
        // Either value being null means nothing was measured, so there is no text and no colour.
        return Pair(null, TestWizardResultColors.NONE)
    }

    /**
     * Only the two ping types do anything. The modem ping first fires the probe request, and
     * success and failure both continue to the ping of the last discovered gateway. The internet
     * ping shows the internet section, which uses setValue and so needs the main thread, then
     * pings the first configured service.
     */
    fun startTest(type: TestType) {
        when (type) {
            TestType.PingTestModem -> {
                // OkHttp runs these callbacks on its own thread, so the gateway ping starts from
                // there and reads agSaveResponse without the isInitialized check.
                httpClient.newCall(probeRequest).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Logger.e("Ping failed on Modem: $e")
                        startPingTest(Pair("modem", agSaveResponse.dev.lastGatewayDiscovered))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the original response, and peekBody copies the whole body
                        // into memory first, so the rebuilt response stays readable after the
                        // close.
                        this@TestWizardViewModel.pingCall = response.use { it.newBuilder().body(it.peekBody(Long.MAX_VALUE)).build() }
                        startPingTest(Pair("modem", agSaveResponse.dev.lastGatewayDiscovered))
                    }
                })
            }
            TestType.PingTestInternet -> {
                showSection(TestWizardSections.INTERNET)
                startPingTest(
                    Pair(
                        (ModemStateStore.configState.get() as Config).modem.configTestInternet.servicesList.first().serviceName,
                        (ModemStateStore.configState.get() as Config).modem.configTestInternet.servicesList.first().serviceUri
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * The regex keeps the digits right before "% packet loss", so "3 received, 33% packet loss"
     * yields "33". flowOn moves only the builder and onStart to IO. onEach, onCompletion and catch
     * run in the CoroutineScope passed to launchIn. That scope is viewModelScope on the IO
     * dispatcher, so clearing the view model cancels the ping.
     */
    private fun startPingTest(pair: Pair<String, String>) {
        // pingOnEach appends each emitted message to this builder, and pingOnCompletion reads the
        // text gathered so far.
        val builder = StringBuilder()
        // A shared holder, so runPingTest inside the flow and pingOnCompletion afterwards work on
        // the same packet-loss value.
        val packetLoss = Ref.DoubleRef()
        val pattern = Regex("(\\d+)(?=% packet loss)")
        flow<String> {
            runPingTest(pair, this@TestWizardViewModel, pattern, packetLoss, this)
        }.onStart {
            pingOnStart(pair)
        }.flowOn(Dispatchers.IO)
            .onEach { message ->
                pingOnEach(message, builder)
            }
            .onCompletion {
                // onCompletion also runs when the flow fails, so this sees a partial builder
                // before catch reports the error.
                pingOnCompletion(builder, pair, this@TestWizardViewModel, packetLoss)
            }
            .catch {
                // Any upstream failure becomes a TEST_PING error with an empty value, so
                // onTestError records it without a value.
                onTestError(Triple(Service.TEST_PING, Error.ERROR, ""))
            }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /**
     * A null line gives (null, NONE). Otherwise the checks run in order: the speed-tier test gives
     * red, then three different shortfalls all give the same L3G yellow text, and anything else
     * gives L3V green.
     */
    fun getLineResult(line: Line?, ecqValue: Int, barrier: AGSaveResponse): Pair<String?, TestWizardResultColors> {
        if (line != null) {
            return when {
                LineTestHelper.fitsSpeedTier(line, ecqValue, true, LineTestHelper.isAdslLowSpeed(line, barrier)) -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3R.toString()], TestWizardResultColors.RED_COLOR)
                LineTestHelper.isBelowSpeedFraction(barrier, line.isAdsl, ecqValue) -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3G.toString()], TestWizardResultColors.YELLOW_COLOR)
                LineTestHelper.isBelowSpeedThreshold(line, ecqValue) -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3G.toString()], TestWizardResultColors.YELLOW_COLOR)
                // Only FWA lines get this rule: an ECQ of 12, for example, gives yellow when none
                // of the helper checks above matched.
                line.isFwa && ecqValue < 15 -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3G.toString()], TestWizardResultColors.YELLOW_COLOR)
                else -> Pair(navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L3V.toString()], TestWizardResultColors.GREEN_COLOR)
            }
        }
        return Pair(null, TestWizardResultColors.NONE)
    }

    /**
     * Returns "" when no section has the final colour. Otherwise it writes the colour's intro
     * text, a space, and each matching section's name followed by ", ". With Wi-Fi RED, line
     * GREEN, internet RED and final RED, the result is "<red intro> <wifi>, <internet>\n".
     */
    fun buildFinalDescription(c1: TestWizardResultColors, c2: TestWizardResultColors, c3: TestWizardResultColors, final: TestWizardResultColors): String {
        if (c1 != final && c2 != final && c3 != final) return ""

        // After the block, dropLast(2) removes the ", " left after the last section name, and then
        // a newline is added.
        return buildString {
            val context = contextRef.get()
            append(
                if (context == null) null
                else {
                    context.getString(when (final) {
                        TestWizardResultColors.GREEN_COLOR -> R.string.wizard_slow_internet_operation_final_description_green
                        TestWizardResultColors.YELLOW_COLOR -> R.string.wizard_slow_internet_operation_final_description_yellow
                        TestWizardResultColors.RED_COLOR -> R.string.wizard_slow_internet_operation_final_description_red
                        else -> R.string.empty
                    })
                }
            )
            append(" ")
            append(if (c1 != final) "" else "${contextRef.get()?.getString(R.string.wizard_slow_internet_operation_final_description_wifi)}, ")
            append(if (c2 != final) "" else "${contextRef.get()?.getString(R.string.wizard_slow_internet_operation_final_description_linea)}, ")
            append(
                if (c3 != final) ""
                else "${contextRef.get()?.getString(R.string.wizard_slow_internet_operation_final_description_internet)}, "
            )
        }.dropLast(2) + "\n"
    }

    /**
     * Error info is recorded only when the service has a non-empty value, and the detail value
     * only when the third element is non-empty. Tracking, the generic error popup, the intro reset
     * and the end of the run then happen every time.
     */
    fun onTestError(info: Triple<Service, Error, String>) {
        val application = TimModemApplication.instance
        val tracker = NavigationTestTracking.Holder.tracker
        if (info.first.value.isNotEmpty()) {
            if (info.third.isNotEmpty())
                tracker.setErrorInfoWithValue(info.first, info.second, info.third)
            else
                tracker.setErrorInfo(info.first, info.second)
        }
        trackError(tracker)
        showPopup(
            Popup.singleError((ModemStateStore.configState.get() as Config).errorMessages.get(ErrorMessages.ItemKey.generic_err1)),
            false
        )
        resetIntroProgress()
        // Ends the run on the main thread with true; the normal end through notifyTestEnd passes
        // false.
        viewModelScope.launch(Dispatchers.Main) { onTestEndCoroutine(true) }
    }

    /**
     * With postValue, several posts made before the main thread runs leave only the last value
     * delivered.
     */
    fun setNavigationCase(navigationTestCase: NavigationTestCase) {
        navigationCase.postValue(navigationTestCase)
    }


    /**
     * Without a Wi-Fi speed and a TR-143 value there is no result. The showTR143 branches judge
     * download speed and the others judge upload speed. The first match wins, and all warnings are
     * yellow except the final green ones.
     */
    fun getInternetResult(wifiSpeed: Int?, tr143: Int?, internetSpeed: Int, showTR143: Boolean): Pair<String?, TestWizardResultColors> {
        if (wifiSpeed == null || tr143 == null) return Pair(null, TestWizardResultColors.NONE)

        Logger.e("wifiSpeed $wifiSpeed, tr143 $tr143, internetSpeed $internetSpeed")

        return when {
            // For example, Wi-Fi 100, TR-143 100 and internet 70 give yellow, because 70 is below
            // 80, which is 0.8 × 100.
            showTR143 && wifiSpeed >= tr143 && internetSpeed < tr143 * 0.8 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG1.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // The threshold uses integer division, so an sDownSpeed of "2500" becomes 2 and an
            // internet speed of 2 is still caught.
            showTR143 && internetSpeed <= Integer.parseInt(ecqThresholds.sDownSpeed) / 1000 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG1B.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // Applies only to ADSL lines whose modem reports a non-zero maximum upload at or below
            // the upload threshold. It reads agSaveResponse, which must already be set.
            !showTR143 && agSaveResponse.velocitaMaxUpload <= Integer.parseInt(ecqThresholds.sUpSpeed) / 1000 &&
                    agSaveResponse.velocitaMaxUpload != 0 &&
                    (ModemStateStore.lineState.get() as ModemLine).userLine?.isAdsl == true ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG4A.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            !showTR143 && internetSpeed <= Integer.parseInt(ecqThresholds.sUpSpeed) / 1000 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG4.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // A TR-143 comparison that passed both yellow checks is IV1 green; the upload path
            // ends in IV4 green.
            showTR143 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV1.toString()],
                    TestWizardResultColors.GREEN_COLOR
                )

            else ->
            Pair(
                navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV4.toString()],
                TestWizardResultColors.GREEN_COLOR
            )
        }
    }

    /**
     * An explicit type that AGResponse recognizes wins. Otherwise the user's line type decides,
     * and an unknown line gets the same radio icon as FWA.
     */
    fun getLineIconRes(lineType: String?): Int {
        if (AGResponse.isAdsl(lineType)) return R.drawable.agicom_rosso
        if (AGResponse.isFttc(lineType)) return R.drawable.agicom_giallo
        if (AGResponse.isFtth(lineType)) return R.drawable.agicom_verde
        if (AGResponse.isFwa(lineType)) return R.drawable.agicom_giallo_radio

        return when {
            userLine?.isAdsl == true -> R.drawable.agicom_rosso
            userLine?.isFttc == true -> R.drawable.agicom_giallo
            userLine?.isFtth == true -> R.drawable.agicom_verde
            userLine?.isFwa == true -> R.drawable.agicom_giallo_radio
            else -> R.drawable.agicom_giallo_radio
        }
    }

    /**
     * Uses the same order as getLineIconRes, an explicit type first and then the user's line, but
     * returns null when neither matches.
     */
    fun getLineWarning(lineType: String?): String? {
        return when {
            AGResponse.isAdsl(lineType) -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1A.toString()]
            AGResponse.isFttc(lineType) -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1V.toString()]
            AGResponse.isFtth(lineType) -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1F.toString()]
            AGResponse.isFwa(lineType) -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1M.toString()]
            userLine?.isAdsl == true -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1A.toString()]
            userLine?.isFttc == true -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1V.toString()]
            userLine?.isFtth == true -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1F.toString()]
            userLine?.isFwa == true -> navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L1M.toString()]
            else -> null
        }
    }

    /**
     * Marks a section as running: it becomes current, its colour is gray, and the footer colour is
     * cleared. NONE or any other value sets an empty title.
     */
    fun showSection(sections: TestWizardSections) {
        currentSection.setValue(sections)
        sectionColors.setValue(TestWizardResultColors.GRAY_COLOR)
        finalColors.setValue(TestWizardResultColors.NONE)

        val context = contextRef.get()
        title.setValue(when (sections) {
            TestWizardSections.WIFI -> context?.getString(R.string.wizard_slow_internet_operation_test_title_wifi)
            TestWizardSections.LINEA -> context?.getString(R.string.wizard_slow_internet_operation_test_title_linea)
            TestWizardSections.INTERNET -> context?.getString(R.string.wizard_slow_internet_operation_test_title_internet)
            else -> ""
        })
    }

    fun getIv3Warning(): String? {
        return navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV3.toString()]
    }

    /**
     * Gives at most one band text (2.4 GHz, or 5 GHz for both 5 and 6 GHz). The band-steering and
     * obsolete-modem texts need modem data; before it arrives they stay null.
     */
    fun buildWifiInfo(): NetworkWifiWarning {
        val provider = wifiInfoProvider
        var band24: String? = null
        var band5: String? = null
        when {
            provider.getWifiBand() == WifiBand.GHz24 -> {
                band24 = navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1F2.toString()]
            }
            provider.getWifiBand() == WifiBand.GHz5 || provider.getWifiBand() == WifiBand.GHz6 -> {
                band5 = navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1F5.toString()]
            }
        }

        // Band steering is reported only when the first Wi-Fi channel's status is true; later
        // channels are not read.
        val bandSteering: String?
        val obsoleteModem: String?

        if (this::agSaveResponse.isInitialized && agSaveResponse.wiFiChannel != null && !agSaveResponse.wiFiChannel.isEmpty() && agSaveResponse.wiFiChannel.first().bandSteeringStatus.isTrue()) {
            bandSteering = navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1BS.toString()]
        } else {
            bandSteering = null
        }

        // The obsolete-modem text is used when the modem data is present and reports no 5 GHz
        // support.
        obsoleteModem = if (this::agSaveResponse.isInitialized && !agSaveResponse.has5Ghz()) navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.W1N5.toString()] else null

        // Fields left null here mean that no warning is shown for that part.
        return NetworkWifiWarning().apply {
            wifi24Gh = band24
            wifi5Gh = band5
            this.bandSteering = bandSteering
            modemObsoleto = obsoleteModem
        }
    }

    /**
     * Without a modem ping there is no result. Otherwise the checks run in order and the first
     * match wins: full loss, a TR-143 value of 100, partial loss, a partial TR-143 value, a slow
     * modem ping alone, then the internet-minus-modem gap against the red and then the yellow
     * network thresholds of the line type.
     */
    fun getPingResult(pingModem: Int?, pingInternet: Int?, packetLoss: Int?, tr143: Int?): Pair<String?, TestWizardResultColors> {
        // Parsed before the null check, so a non-numeric sogliaModem throws even when there is
        // nothing to judge.
        val pingThreshold = Integer.parseInt(this.modemConfig.configTestInternet.sogliaModem)
        Logger.d("pingMo $pingModem pingI $pingInternet packet $packetLoss soglia $pingThreshold ")

        // No modem ping means the card stays neutral.
        if (pingModem == null) return Pair(null, TestWizardResultColors.NONE)

        return when {
            // Total packet loss is red before any latency is looked at; 0 or null loss moves on to
            // the next check.
            packetLoss != null && packetLoss == 100 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WR2.toString()],
                    TestWizardResultColors.RED_COLOR
                )

            tr143 != null && tr143 == 100 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IR1.toString()],
                    TestWizardResultColors.RED_COLOR
                )

            // Any loss from 1 to 99 gives the WG3 yellow text.
            packetLoss != null && packetLoss < 100 && packetLoss != 0 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG3.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            tr143 != null && tr143 < 100 && tr143 != 0 ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG3.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // With only a modem ping, one above the threshold is yellow, and one at or under it
            // falls through to the final green with no text.
            pingInternet == null && pingModem > Integer.parseInt(modemConfig.configTestInternet.sogliaModem) ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.WG4.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // For example, modem 5, internet 60 and an FTTH red threshold of "50" give a gap of
            // 55, which is above 50, so the result is IR2 red.
            pingInternet != null && (pingInternet - pingModem) > Integer.parseInt(
                when (lineTypeOf(agSaveResponse.dev.profiloTariffario)) {
                    Line.Type.FTTH -> modemConfig.configTestInternet.sogliaCsReteFtth
                    Line.Type.ADSL -> modemConfig.configTestInternet.sogliaCsReteAdsl
                    Line.Type.FTTC -> modemConfig.configTestInternet.sogliaCsReteVdsl
                    Line.Type.FWA -> modemConfig.configTestInternet.sogliaCsReteFwa
                    else -> modemConfig.configTestInternet.sogliaCsReteAdsl
                } ) ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IR2.toString()],
                    TestWizardResultColors.RED_COLOR
                )

            // Reached only when the gap does not pass the red threshold above, so this yellow
            // threshold sits below it in effect.
            pingInternet != null && (pingInternet - pingModem) > Integer.parseInt(
                when (lineTypeOf(agSaveResponse.dev.profiloTariffario)) {
                    Line.Type.FTTH -> modemConfig.configTestInternet.sogliaReteFtth
                    Line.Type.ADSL -> modemConfig.configTestInternet.sogliaReteAdsl
                    Line.Type.FTTC -> modemConfig.configTestInternet.sogliaReteVdsl
                    Line.Type.FWA -> modemConfig.configTestInternet.sogliaReteFwa
                    else -> modemConfig.configTestInternet.sogliaReteAdsl
                }
            ) ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IG2.toString()],
                    TestWizardResultColors.YELLOW_COLOR
                )

            // An internet ping whose gap passed both thresholds is IV2 green.
            pingInternet != null ->
                Pair(
                    navigationConfig.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.IV2.toString()],
                    TestWizardResultColors.GREEN_COLOR
                )

            else -> Pair(null, TestWizardResultColors.GREEN_COLOR)
        }
    }

    companion object {
        /**
         * The first AGResponse check that matches decides the type; a null or unmatched string
         * gives null, which the ping rules treat as ADSL.
         */
        fun lineTypeOf(type: String?): Line.Type? {
            return when {
                AGResponse.isAdsl(type) -> Line.Type.ADSL
                AGResponse.isFttc(type) -> Line.Type.FTTC
                AGResponse.isFtth(type) -> Line.Type.FTTH
                AGResponse.isFwa(type) -> Line.Type.FWA
                else -> null
            }
        }

        // Mean absolute difference between consecutive samples.
        fun averageJitter(model: TestWizardViewModel, list: ArrayList<Double>): Int {
            // For samples 10, 14 and 11 the differences are 4 and 3, so the average is 3.5 and the
            // result is 3. With fewer than two samples the sum is divided by zero, the result is
            // NaN, and toInt turns NaN into 0.
            val diffs = ArrayList<Double>()
            for (i in 1 until list.size) {
                diffs.add((list[i] - list[i - 1]).absoluteValue)
            }
            return (diffs.sum() / diffs.size).toInt()
        }

        /**
         * Launches on the main thread so that onTestEndCoroutine can update LiveData; the false
         * value marks a normal end.
         */
        fun notifyTestEnd(model: TestWizardViewModel) {
            model.viewModelScope.launch(Dispatchers.Main) { model.onTestEndCoroutine(false) }
        }

        /**
         * 0 gives an empty string, 1000 gives "1G", and any other value such as 200 gives "200M".
         * Being private to the companion, it is still reachable from the class's init.
         */
        private fun formatSpeed(speed: Int): String {
            return when (speed) {
                0 -> ""
                1000 -> "1G"
                else -> "${speed}M"
            }
        }
    }

    /**
     * Initial, a Success carrying text, a download flag and a numeric result, or an Error carrying
     * the throwable.
     */
    sealed class UiState {
        object Initial : UiState()

        data class Success(val data: String, val isDownload: Boolean, val result: Float) : UiState()

        data class Error(val error: Throwable) : UiState()
    }
}
