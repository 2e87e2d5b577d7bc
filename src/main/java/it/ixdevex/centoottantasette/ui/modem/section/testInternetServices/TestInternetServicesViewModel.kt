package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.viewModelScope
import app.dispatch2.ModemStateStore
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetAddress

/**
 * The latency test of the internet services: the modem (gateway), the DNS server and the services
 * the config lists are pinged one after the other, each row showing its result as it comes.
 */
class TestInternetServicesViewModel(
    val hdmRepository: MonitoringHdmRepository,
    val regmanRepository: MonitoringRegmanRepository,
    val modemRepository: ModemRepository,
    val wifiInfoProvider: WifiStateMonitor
) : BaseViewModel() {

    /** NETWORK_CHANGED: the phone left the Wi-Fi network during the test. */
    enum class TestStatus { NONE, RUNNING, COMPLETE, INTERRUPTED, NETWORK_CHANGED }

    /** Which group of hosts is being pinged; [progress] is how far along the line (0..1) that is. */
    enum class LineProgress(val progress: Float) { NONE(0f), GATEWAY(1f / 3), DNS(2f / 3), SERVICES(1f) }

    enum class ServiceResultStatus { DEFAULT, NOTHING, SUCCESS, WARNING, ERROR }

    /** [successRate] is the share of answered probes in percent, as text ("100", "0", "75"). */
    data class PingResult(val isReachable: Boolean, val successRate: String, val min: Int, val avg: Int, val max: Int,
                          val status: ServiceResultStatus = ServiceResultStatus.DEFAULT)

    data class Host(val host: String)

    data class PingEntry(val host: String, val result: PingResult)

    class PingData(val min: Int, val avg: Int, val max: Int)

    /** [isCurrent] while this host is being pinged. */
    class ServiceItem(val name: String, val host: String, var result: PingResult? = null, var isCurrent: Boolean = false) {
        /** The host has been pinged. */
        val isCompleted: Boolean get() = result != null && !isCurrent
    }

    /** The screen's data as the TestInternetServices composable reads it. */
    data class TestInternetServicesData(
        val status: TestStatus = TestStatus.NONE,
        val testProgress: LineProgress = LineProgress.NONE,
        val services: List<ServiceItem> = emptyList(),
        val onButtonClick: () -> Unit = {},
        val onStartTest: (Context) -> Unit = {},
    )

    data class LineState(
        val name: String,
        val host: String,
        val loading: Boolean = false,
        val status: ServiceResultStatus = ServiceResultStatus.NOTHING,
        val message: String = ""
    )

    data class TestInternetServicesUiState(
        val status: TestStatus,
        val progress: LineProgress,
        val cancelAction: () -> Unit,
        val updateAction: () -> Unit,
        val lines: List<LineState>,
        val callback: (Context) -> Unit = {},
        val services: List<ServiceItem> = emptyList()
    )

    val gatewayHost: String = defaultGateway()
    val dnsServer: Host = Host(firstDnsServer())

    val uiState = MutableStateFlow(emptyState())

    var testStarted = false

    private val entries = ArrayList<PingEntry>()
    private var job: Job? = null

    /** The hosts of one run: the modem, the DNS server, then the config's services. */
    fun testList(): List<ServiceItem> {
        val services = ModemStateStore.configState.get().modem.configTestInternet.servicesList
        return listOf(ServiceItem("MODEM", gatewayHost), ServiceItem("DNS", dnsServer.host)) +
            services.map { ServiceItem(it.serviceName, it.serviceUri) }
    }

    fun pingEntries(): List<PingEntry> = synchronized(entries) { entries.toList() }

    fun startTest() {
        testStarted = true
        val items = testList()
        synchronized(entries) { entries.clear() }
        uiState.value = uiState.value.copy(
            status = TestStatus.RUNNING,
            lines = items.map { LineState(it.name, it.host) },
            services = items
        )
        job = viewModelScope.launch(Dispatchers.IO) {
            val config = ModemStateStore.configState.get().modem.configTestInternet
            val timeout = config.timeoutPing.toIntOrNull() ?: 2000
            items.forEachIndexed { index, item ->
                if (!isActive) return@launch
                val progress = when (index) {
                    0 -> LineProgress.GATEWAY
                    1 -> LineProgress.DNS
                    else -> LineProgress.SERVICES
                }
                uiState.update { state ->
                    state.copy(progress = progress, lines = state.lines.mapIndexed { i, line -> if (i == index) line.copy(loading = true) else line })
                }
                item.isCurrent = true
                val result = ping(item.host, timeout)
                if (!isActive) return@launch
                synchronized(entries) { entries.add(PingEntry(item.host, result)) }
                val threshold = (if (index == 0) config.sogliaModem else config.sogliaInternet).toIntOrNull() ?: Int.MAX_VALUE
                val status = when {
                    !result.isReachable -> ServiceResultStatus.ERROR
                    result.successRate != "100" || result.avg > threshold -> ServiceResultStatus.WARNING
                    else -> ServiceResultStatus.SUCCESS
                }
                item.result = result.copy(status = status)
                item.isCurrent = false
                uiState.update { state ->
                    state.copy(lines = state.lines.mapIndexed { i, line ->
                        if (i == index) line.copy(loading = false, status = status, message = if (result.isReachable) "${result.avg} ms" else "") else line
                    })
                }
            }
            if (!isActive) return@launch
            uiState.update { it.copy(status = TestStatus.COMPLETE, progress = LineProgress.NONE) }
        }
    }

    fun stopTest() {
        job?.cancel()
        job = null
    }

    fun resetTest() {
        stopTest()
        synchronized(entries) { entries.clear() }
        uiState.value = emptyState()
    }

    private fun emptyState() = TestInternetServicesUiState(
        TestStatus.NONE,
        LineProgress.NONE,
        { resetTest() },
        { startTest() },
        emptyList(),
        { context -> finishWithSuggestions(context) }
    )

    /** Hands the ping suggestions of the run back to the calling screen and closes. */
    private fun finishWithSuggestions(context: Context) {
        val activity = context as Activity
        val suggestions = ArrayList(pingEntries().map { entry ->
            when (entry.host) {
                gatewayHost -> if (entry.result.successRate == "100") "P1" else if (entry.result.successRate == "0") "U1" else "P2"
                dnsServer.host -> if (entry.result.successRate == "100") "P1" else "U1"
                else -> if (entry.result.isReachable && entry.result.successRate != "100") "U1" else "P3"
            }
        })
        activity.setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("pingSuggestion", suggestions))
        activity.finish()
    }

    private fun ping(host: String, timeout: Int): PingResult {
        val times = ArrayList<Int>()
        val address = try {
            InetAddress.getByName(host)
        } catch (e: Exception) {
            return PingResult(false, "0", 0, 0, 0)
        }
        repeat(PROBES) {
            val start = System.nanoTime()
            val answered = try { address.isReachable(timeout) } catch (e: Exception) { false }
            if (answered) times.add(((System.nanoTime() - start) / 1_000_000).toInt())
        }
        if (times.isEmpty()) return PingResult(false, "0", 0, 0, 0)
        return PingResult(true, (times.size * 100 / PROBES).toString(), times.min(), times.average().toInt(), times.max())
    }

    private companion object {
        const val PROBES = 4

        fun linkProperties() = TimModemApplication.getInstance().getSystemService(ConnectivityManager::class.java)
            ?.let { it.getLinkProperties(it.activeNetwork) }

        fun defaultGateway(): String =
            linkProperties()?.routes?.firstOrNull { it.isDefaultRoute && it.gateway != null }?.gateway?.hostAddress ?: ""

        fun firstDnsServer(): String = linkProperties()?.dnsServers?.firstOrNull()?.hostAddress ?: ""
    }
}
