package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.graphics.Color
import app.dispatch2.ModemStateStore
import app.modem3.MonitoringHdmRepository
import app.preferences.UserPreferences
import it.ixdevex.centoottantasette.TimModemApplication
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestMobileReportData
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import callbacks.DeviceSelectionCallback
import it.ixdevex.centoottantasette.utils.startPingTest
import it.ixdevex.centoottantasette.utils.startUploadTest
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.isActive
import services.ServiceHelpersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger

/**
 * The FWA wizard's state, written from its callers (the dispatchers that run its modem discovery,
 * download test and result steps). The modem discovery events come from the modem manager's
 * stream; the speed test runs on coroutineScope (read also as testScope, scope, speedTestScope and
 * downloadTestParams).
 */
class WizardFwaViewModel(
    val repository: ModemRepository,
    val store: MonitoringHdmRepository,
    val modemDataSource: ModemManager,
    val utils: WifiStateMonitor,
) : BaseViewModel() {

    enum class TelephonySectionNavTestsActualLoading { NONE, DOWNLOAD, UPLOAD, PING }

    /** The navigation test's three tests, in the order they run. */
    enum class NavigationTest { DOWNLOAD, UPLOAD, PING }

    enum class LoadingState { NONE, LOADING_MODEM, LOADING_SIMULATION }

    enum class ErrorState {
        NONE, GENERIC, NOT_LOGGED, MODEM_DISCOVERY, NO_MOBILE_CONNECTION, OPERATION_NOT_SUPPORTED_INDOOR, NOT_USER_LINE
    }

    enum class TrackInfoState { START_TEST, INIT_SUCCESS, INIT_KO, TEST_SUCCESS, TEST_ERROR, TEST_UNSUPPORTED }

    enum class TestPhase { IDLE, RUNNING, STOPPED }

    enum class SimulationResultStatus(val color: Color) {
        WEAK(Color(0xFFD32F2F)), GOOD(Color(0xFFF9A825)), GOOD_VARIANT(Color(0xFFFBC02D)), OPTIMAL(Color(0xFF388E3C))
    }

    /** The phases of the LTE/5G signal test that its dialog shows. */
    enum class WizardFwaAlertState { STARTING, EXECUTING, END }

    /**
     * The mobile-network test section's state: the phone's telephony readings (read also as wifiMonitor, whose
     * isConnected tells the mobile data connection), the signal test's phase, whether the two permissions were
     * asked already and how to ask them, the simulation's state and the signal test's start.
     */
    class NavigationEvents(
        @JvmField val telephonyData: TelephonyData,
        @JvmField val callLte5g: WizardFwaAlertState,
        @JvmField val permissionsRequested: Boolean,
        @JvmField val requestPermissions: () -> Unit,
        @JvmField val uiState: UiState,
        @JvmField val onSignalTest: (android.content.Context) -> Unit,
    ) {
        @JvmField val wifiMonitor: TelephonyData = telephonyData
    }

    /** The loading that the simulation's request shows. */
    class LoadingInfo(val state: LoadingState)

    /** The navigation test's three results; it completes once all three are in. */
    class TestResults(val firstResult: Any?, val secondResult: Any?, val thirdResult: Any?)

    data class ModemInfo(val commercialName: String, val manufacturer: String, val isIndoor: Boolean)

    class Selection(val options: List<String>, val title: String, val selected: Int)

    class SpeedValues(var kbps: Int = 0) {
        /** The same whole-kbps value under the name the result callback uses. */
        var roundedSpeed: Int
            get() = kbps
            set(value) { kbps = value }
    }

    class NavigationTests(var downloadUrl: String = "", var jitter: Int? = null)

    /**
     * One screen state. result is the measured speed (Mbps), read also as measuredValue and
     * testOutcome; activeTest is the phase while a test runs, else null.
     */
    open class UiState(
        val step: Int = 0,
        val isLoading: Boolean = false,
        val error: ErrorState = ErrorState.NONE,
        val progress: Int = 0,
        val canContinue: Boolean = false,
        val selection: Selection = Selection(emptyList(), "", -1),
        val result: Any? = null,
        val event: Any? = null,
        val ecqThresholds: Any? = null,
        val primaryAction: Any? = null,
        val secondaryAction: Any? = null,
        val ecqValue: Any? = null,
        val testPhase: TestPhase = TestPhase.IDLE,
        val lastUpdate: Long = 0L,
        val loading: LoadingState = LoadingState.NONE,
        val simulationResultStatus: SimulationResultStatus? = null,
    ) {
        val measuredValue: Any? get() = result
        val testOutcome: Any? get() = result
        val activeTest: TestPhase? get() = testPhase.takeIf { it == TestPhase.RUNNING }
    }

    class FwaUiState(
        ecqThresholds: Any?,
        primaryAction: Any?,
        secondaryAction: Any?,
        ecqValue: Any? = null,
        measuredValue: Any? = null,
        testPhase: TestPhase = TestPhase.IDLE,
        lastUpdate: Long = 0L,
    ) : UiState(
        result = measuredValue, ecqThresholds = ecqThresholds, primaryAction = primaryAction,
        secondaryAction = secondaryAction, ecqValue = ecqValue, testPhase = testPhase, lastUpdate = lastUpdate,
    )

    class ScreenState(loading: LoadingState) : UiState(isLoading = loading != LoadingState.NONE, loading = loading)

    /**
     * A state that carries an action button: onAction runs while the button is not disabled. The navigation test
     * (started by onConnect) runs in it: its current test, that test's result and the three results so far; it is
     * enabled once all three are in.
     */
    class ActionEvents(
        val resultStatus: SimulationResultStatus,
        val onAction: () -> Unit,
        private val enabled: Boolean = false,
        val testResults: TestResults? = null,
        val currentTest: NavigationTest? = null,
        @JvmField val onConnect: () -> Unit = onAction,
        result: Any? = null,
        simulation: SimulationResultStatus? = null,
    ) : UiState(result = result, testPhase = if (currentTest != null) TestPhase.RUNNING else TestPhase.IDLE, simulationResultStatus = simulation) {
        fun isEnabled(): Boolean = enabled

        /** The same state with the navigation test moved on, or the signal test's judgement changed. */
        fun copy(
            enabled: Boolean = this.enabled, testResults: TestResults? = this.testResults,
            currentTest: NavigationTest? = this.currentTest, result: Any? = this.result,
            simulation: SimulationResultStatus? = simulationResultStatus,
        ) = ActionEvents(resultStatus, onAction, enabled, testResults, currentTest, onConnect, result, simulation)
    }

    val uiState = MutableStateFlow<UiState>(UiState())
    val alertState = MutableStateFlow(WizardFwaAlertState.STARTING)
    val actualLoading = MutableStateFlow(TelephonySectionNavTestsActualLoading.NONE)
    val loadingState = MutableStateFlow(LoadingInfo(LoadingState.NONE))
    val errorState = MutableStateFlow<Pair<ErrorState, Any?>>(ErrorState.NONE to null)
    val trackedStates = mutableListOf<TrackInfoState>()

    val handler = Handler(Looper.getMainLooper())
    var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val testScope: CoroutineScope get() = coroutineScope
    val scope: CoroutineScope get() = coroutineScope
    val speedTestScope: CoroutineScope get() = coroutineScope
    val downloadTestParams: CoroutineScope get() = coroutineScope
    var requestScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val configuration: Config get() = ModemStateStore.configState.get() as Config
    val modemLine: ModemLine get() = ModemStateStore.lineState.get() as ModemLine
    /** The login session that the modem discovery checks (the app's stored tokens). */
    val userSession: UserPreferences get() = TimModemApplication.getInstance().prefs
    /** The modem repository under the name the simulation's request uses. */
    val modemGateway: ModemRepository get() = repository
    val appConfig: Config get() = configuration

    var modemInfo: ModemInfo = ModemInfo("", "", false)
    val wizardConfig: ModemInfo get() = modemInfo
    /** The navigation test's job: the scope that l1_2 kind 21 gives it. */
    val testJob: kotlinx.coroutines.Job? get() = coroutineScope.coroutineContext[kotlinx.coroutines.Job]
    var timeout: Long = 0L
    var lineInfo: Triple<String?, Any?, Any?>? = null
    val navigationTests = NavigationTests()
    val speedValues = SpeedValues()
    val speedResult: SpeedValues get() = speedValues
    @set:JvmName("setSpeedValue")
    var speed: Any? = null
    @set:JvmName("setStatusValue")
    var status: Any? = null
    var testReport: TestMobileReportData? = null
    private var modemSubscription: Disposable? = null

    init {
        refresh()
    }

    /** Follows the modem manager's state again; each event goes through the discovery step. */
    fun refresh() {
        modemSubscription?.dispose()
        modemSubscription = modemDataSource.observe().subscribe(
            { androidx.compose.foundation.gestures.StateUpdateCallbacks(this, 17).invoke(it) },
            { Logger.error(it) },
        )
    }

    fun setActualLoading(loading: TelephonySectionNavTestsActualLoading) {
        actualLoading.value = loading
    }

    fun updateActualLoading(loading: TelephonySectionNavTestsActualLoading) = setActualLoading(loading)

    fun showError(error: ErrorState, action: Any?) {
        errorState.value = error to action
    }

    fun trackInfoState(state: TrackInfoState) {
        trackedStates.add(state)
    }

    fun trackState(state: TrackInfoState) = trackInfoState(state)

    fun trackInfo(state: TrackInfoState) = trackInfoState(state)

    fun trackResult(event: Const.Generic) = trackEvent(event)

    fun updateTimeout(millis: Long) {
        timeout = millis
    }

    fun sendMonitoringData() = startMonitoring()

    /**
     * The LTE/5G signal test's start: its dialog shows the phone's readings while the modem's saved response
     * (the simulation, WizardFwaActionHandler kind 0) is read.
     */
    fun startSignalTest(context: android.content.Context) {
        alertState.value = WizardFwaAlertState.EXECUTING
        app.wizard.fwa.WizardFwaActionHandler(this, 0).invoke(context)
    }

    fun clearLoading() {
        loadingState.value = LoadingInfo(LoadingState.NONE)
    }

    /** The simulation's result: the line's RSRP and SINR judged together, shown until the next test. */
    fun showSignalResult(cli: String?, rsrp: Int?, sinr: Int?) {
        updateLineInfo(cli, rsrp, sinr)
        val level = Utils.semaforoLevel(rsrp ?: Int.MIN_VALUE, sinr ?: Int.MIN_VALUE)
        val status = when (level) {
            Utils.ResultStatus.WEAK -> SimulationResultStatus.WEAK
            Utils.ResultStatus.GOOD -> SimulationResultStatus.GOOD
            Utils.ResultStatus.OPTIMAL -> SimulationResultStatus.OPTIMAL
            else -> null
        }
        uiState.value = (uiState.value as? ActionEvents)?.copy(simulation = status) ?: UiState(simulationResultStatus = status)
        alertState.value = WizardFwaAlertState.END
    }

    fun trackEvent(event: Const.Generic) {
        status = event
    }

    fun setStatus(value: Any?) {
        status = value
    }

    fun updateLineInfo(cli: String?, second: Any?, third: Any?) {
        lineInfo = Triple(cli, second, third)
    }

    /** The navigation test's start (l1_2 kind 21), which the test section's button runs on mobile data. */
    val navigationTestStart: () -> Unit = { androidx.compose.animation.core.NavigationTestLambdas(this, 21).invoke() }

    /** The navigation test begins with its download (u0_2 kind 6), no result in yet. */
    fun startTest() {
        uiState.value = WizardFwaViewModel.ActionEvents(
            uiState.value.simulationResultStatus ?: SimulationResultStatus.WEAK, {}, false,
            TestResults(null, null, null), NavigationTest.DOWNLOAD, navigationTestStart,
            simulation = uiState.value.simulationResultStatus,
        )
    }

    fun updateValue(value: Any?) = setSpeed(value)

    /** Stores the measured speed (Mbps) as the test's result. */
    fun updateSpeed(mbps: BigDecimal) = setSpeed(mbps)

    fun updateSpeedMbps(mbps: BigDecimal) = setSpeed(mbps)

    /** Stores the current test's measured value (Mbps, ping ms or ERROR) as its result among the three. */
    fun setSpeed(value: Any?) {
        speed = value
        val current = uiState.value as? ActionEvents ?: return
        val r = current.testResults ?: TestResults(null, null, null)
        val results = when (current.currentTest) {
            NavigationTest.DOWNLOAD -> TestResults(value, r.secondResult, r.thirdResult)
            NavigationTest.UPLOAD -> TestResults(r.firstResult, value, r.thirdResult)
            else -> TestResults(r.firstResult, r.secondResult, value)
        }
        val done = results.firstResult != null && results.secondResult != null && results.thirdResult != null
        uiState.value = current.copy(enabled = done, testResults = results, result = value)
    }

    /** The current test's end, 1500 ms after its result: the upload follows the download, the ping the upload. */
    fun onSpeedTestFinished() {
        val current = uiState.value as? ActionEvents ?: return
        if (current.currentTest == NavigationTest.PING) {
            app.wizard.fwa.WizardFwaResultHandler(this, 1).invoke(current.currentTest.name)
            return
        }
        val next = if (current.currentTest == NavigationTest.DOWNLOAD) NavigationTest.UPLOAD else NavigationTest.PING
        uiState.value = current.copy(enabled = false, currentTest = next, result = null)
        val modem = configuration.modem
        if (next == NavigationTest.UPLOAD) {
            setActualLoading(TelephonySectionNavTestsActualLoading.UPLOAD)
            startUploadTest(modem.configWizardNavigazione.testUploadUrlList.random(), coroutineScope, { upload ->
                if (scope.isActive && uiState.value.testOutcome == null) {
                    setActualLoading(TelephonySectionNavTestsActualLoading.NONE)
                    updateSpeedMbps(BigDecimal(upload.speedMbps.toString()).setScale(1, RoundingMode.UP))
                    handler.postDelayed({ onSpeedTestFinished() }, 1500L)
                }
            }, app.wizard.fwa.WizardFwaActionHandler(this, 1))
        } else {
            setActualLoading(TelephonySectionNavTestsActualLoading.PING)
            val service = modem.configTestInternet.servicesList.first()
            startPingTest(service.serviceName, service.serviceUri, configuration, coroutineScope,
                object : DeviceSelectionCallback {
                    override fun invoke(jitter: Int) {
                        navigationTests.jitter = jitter
                    }
                },
                ServiceHelpersUtils { serviceName, _, ping ->
                    setActualLoading(TelephonySectionNavTestsActualLoading.NONE)
                    setSpeed(ping)
                    app.wizard.fwa.WizardFwaResultHandler(this, 1).invoke(serviceName)
                },
                app.wizard.fwa.WizardFwaActionHandler(this, 1))
        }
    }

    fun resetState() {
        uiState.value = UiState()
        actualLoading.value = TelephonySectionNavTestsActualLoading.NONE
        errorState.value = ErrorState.NONE to null
        requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /** Sends the HDM monitoring report that StatsManager holds. */
    fun startMonitoring() {
        store.postMonitoringHdm(StatsManager.getHDMAuth(), StatsManager.generateHdmReportJson())
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.error(it) })
    }

    override fun onCleared() {
        super.onCleared()
        modemSubscription?.dispose()
        coroutineScope.cancel()
        requestScope.cancel()
        handler.removeCallbacksAndMessages(null)
    }
}
