package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor

import android.telephony.TelephonyManager
import androidx.annotation.DrawableRes
import app.dispatch2.ModemStateStore
import app.modem3.MonitoringHdmRepository
import app.tracking.TrackInfo
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.GeneralPopup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestMobileReportData
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The FWA indoor test: the phone's own mobile signal (from the permission state) and the FWA
 * modem's signal measured room by room.
 */
class TestFwaIndoorViewModel(
    val modemRepository: ModemRepository,
    val monitoringHdmRepository: MonitoringHdmRepository,
    val wifiInfoProvider: WifiStateMonitor
) : BaseViewModel() {

    enum class TestState { IDLE, LOADING, SUCCESS, ERROR, INTERRUPTED }

    /** Why the last test failed. */
    enum class TestErrorReason { NONE, CONNECTION, TIMEOUT, GENERIC }

    enum class TestTrackState { INIT, START_TEST, TEST_OK, TEST_KO }

    /** The phone's telephony readings; Int.MIN_VALUE marks a reading that is not available. */
    data class PermissionState(
        val data: Int = TelephonyManager.DATA_DISCONNECTED,
        val networkType: String = TelephonyData.ND,
        val overrideNetworkType: String = TelephonyData.ND,
        val mcc: String = TelephonyData.POSITION,
        val mnc: String = TelephonyData.POSITION,
        val signalStrength: Int = -1,
        val rsrp: Int = Int.MIN_VALUE,
        val sinr: Int = Int.MIN_VALUE
    ) {
        val rsrpStatus: Utils.ResultStatus get() = Utils.getRsrpResultStatus(rsrp)
        val sinrStatus: Utils.ResultStatus get() = Utils.getSinrResultStatus(sinr)

        /** Both readings rated together, by the rule of the modem's measures. */
        val status: Utils.ResultStatus get() = CoverageFwaMeasure(rsrp = rsrp, sinr = sinr).finalResult()

        val is5G: Boolean
            get() = networkType == "NR 5G" || overrideNetworkType == "5G NSA" || overrideNetworkType == "5G SA"

        @get:DrawableRes
        val imageRes: Int
            get() = when (status) {
                Utils.ResultStatus.OPTIMAL -> R.drawable.signal_3
                Utils.ResultStatus.GOOD -> R.drawable.signal_2
                Utils.ResultStatus.WEAK -> R.drawable.signal_1
                Utils.ResultStatus.NONE -> R.drawable.signal_0
            }
    }

    data class DialogState(
        val launchPermission: (() -> Unit)? = null,
        val showDialog: Boolean = false,
        val permissionState: PermissionState = PermissionState()
    )

    /** The modem's measures, one a room, with the radio technology the modem supports. */
    data class CoverageState(
        val measures: List<CoverageFwaMeasure> = emptyList(),
        val radioTechnology: Modem.RadioTechnology? = null,
        val locations: Map<String, String> = emptyMap()
    )

    data class ScreenState(
        val state: TestState = TestState.IDLE,
        val coverage: CoverageState = CoverageState()
    )

    data class UiState(
        val testState: TestState = TestState.IDLE,
        val errorMessage: String = "",
        val errorReason: TestErrorReason = TestErrorReason.NONE,
        val showAskPermission: DialogState = DialogState()
    )

    class RoomActions(val onRoomSelected: (String) -> Unit)

    val stateFlow = MutableStateFlow(ScreenState())

    val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** The last mobile speed test, added to the monitoring report. */
    var wifiChannel: TestMobileReportData? = null

    var isCloud = false

    fun updateState(state: TestState, message: String) {
        stateFlow.update { it.copy(state = state) }
        _uiState.update { it.copy(testState = state, errorMessage = message) }
        if (state == TestState.SUCCESS) trackTestEvent(TestTrackState.TEST_OK)
    }

    fun setTestState(state: TestState, message: String) = updateState(state, message)

    fun updateTestState(state: TestState, reason: TestErrorReason) {
        updateState(state, "")
        setErrorType(reason)
    }

    fun setErrorType(reason: TestErrorReason) {
        _uiState.update { it.copy(errorReason = reason) }
    }

    fun errorMessageFor(error: Throwable): String = error.localizedMessage ?: error.javaClass.simpleName

    fun errorMessage(error: Throwable): String = errorMessageFor(error)

    fun errorMessageOf(error: Throwable): String = errorMessageFor(error)

    override fun showError(popup: GeneralPopup) {
        showErrorPopup(popup, true)
    }

    fun addMeasure(measure: CoverageFwaMeasure, location: String) {
        stateFlow.update {
            it.copy(coverage = it.coverage.copy(
                measures = it.coverage.measures + measure,
                locations = it.coverage.locations + (measure.room to location)
            ))
        }
        updateState(TestState.SUCCESS, "")
    }

    /** Replaces the measure of [room] with [measure]. */
    fun updateMeasure(room: String, measure: CoverageFwaMeasure, location: String) {
        stateFlow.update {
            it.copy(coverage = it.coverage.copy(
                measures = it.coverage.measures.map { old -> if (old.room == room) measure else old },
                locations = it.coverage.locations + (room to location)
            ))
        }
        updateState(TestState.SUCCESS, "")
    }

    fun trackTestEvent(state: TestTrackState) {
        ComponentFactory.track(TrackInfo("187:Modem:Test FWA Indoor", "Modem", "TestFwaIndoor", state.name))
    }

    fun trackFailure(code: String) {
        val info = TrackInfo("187:Modem:Test FWA Indoor", "Modem", "TestFwaIndoor", TestTrackState.TEST_KO.name)
        info.errorInfo = code
        ComponentFactory.track(info)
    }

    companion object {
        fun errorTypeOf(error: Throwable): TestErrorReason = when (error) {
            is UnknownHostException -> TestErrorReason.CONNECTION
            is SocketTimeoutException -> TestErrorReason.TIMEOUT
            else -> TestErrorReason.GENERIC
        }

        fun errorCodeOf(error: Throwable): String = errorTypeOf(error).name

        fun errorDetailsFor(error: Throwable): GeneralPopup =
            ErrorPopupFactory.makeErrorPopup(error, ModemStateStore.configState.get().errorMessages)
    }
}
