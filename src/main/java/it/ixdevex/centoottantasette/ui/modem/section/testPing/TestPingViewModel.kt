package it.ixdevex.centoottantasette.ui.modem.section.testPing

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dispatch2.ModemStateStore
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.TimModemApplication
import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.modem3.MonitoringRegmanRepository
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import it.ixdevex.centoottantasette.model.modem.TestInternetServices
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.PingProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.IOException
import java.net.InetAddress
import kotlin.math.abs
import logging.Logger as AppLog

/**
 * Pings the listed services one after the other: [startTest] runs one ping in the background and
 * posts its [PingResult] on [processWorkerLiveData]; the screen records it and starts the next.
 */
class TestPingViewModel(
    private val monitoringRepository: MonitoringRegmanRepository,
    private val dimonMonitoringRepository: MonitoringHdmRepository,
    private val modemRepository: ModemRepository
) : BaseViewModel() {

    /**
     * One ping: [values] are min/avg/max/mdev in ms, [detail] the packet loss in percent,
     * [pingValues] the single round-trip times.
     */
    class PingResult(
        val services: List<TestInternetServices>,
        var serverUri: String,
        val testName: String,
        var statusCode: String = "",
        var isLoading: Boolean = false,
        val isEnabled: Boolean = true,
        val detail: String = "",
        val values: List<String> = emptyList(),
        val pingValues: List<Double> = emptyList(),
        val exception: Throwable? = null,
        val isInterrupted: Boolean = false
    )

    val adapterLiveData = MutableLiveData<TestPingAdapter>()
    val positionLiveData = MutableLiveData<Int>()
    val processWorkerLiveData = MutableLiveData<PingResult>()

    /** Results recorded so far, by service id. */
    val results = LinkedHashMap<Int, TestInternetServices>()

    /** Set when a failed ping was retried once. */
    var retryPending = false

    private var running = false
    private var currentUri = ""
    private var previousUri = ""
    private var job: Job? = null

    fun isRunning(): Boolean = running

    fun getCurrentUri(): String = currentUri

    fun getPreviousUri(): String = previousUri

    fun startTest(uri: String, services: List<TestInternetServices>) {
        running = true
        if (uri != currentUri) {
            previousUri = currentUri
            currentUri = uri
        }
        val name = services.firstOrNull { it.serviceUri == uri }?.serviceName ?: uri
        job = viewModelScope.launch(Dispatchers.IO) {
            processWorkerLiveData.postValue(ping(uri, name, services))
        }
    }

    fun stopTest() {
        running = false
        job?.cancel()
        processWorkerLiveData.postValue(PingResult(emptyList(), currentUri, "", isInterrupted = true))
    }

    fun finishTest() {
        running = false
        retryPending = false
    }

    fun addResult(service: TestInternetServices) {
        results[service.id] = service
        adapterLiveData.value?.let { adapter ->
            adapter.setItems(results.values.toList())
            positionLiveData.value = adapter.itemCount
        }
    }

    /**
     * The jitter is the mean difference between consecutive round trips; the kept monitoring
     * reports are posted when the config asks for them.
     */
    fun calcAndSendJitter(context: Context, pingValues: List<Double>, testName: String, serverUri: String, avg: Int) {
        val jitter = if (pingValues.size < 2) 0.0
        else pingValues.zipWithNext { a, b -> abs(b - a) }.average()
        AppLog.e("ping $testName ($serverUri): avg $avg ms, jitter ${jitter.toInt()} ms")
        val modemConfig = ModemStateStore.configState.get().modem
        if (modemConfig.monitoringRegman) {
            StatsManager.generateMessage()?.let { message ->
                StatsManager.generateAuthToken(message)?.let { token ->
                    addDisposable(
                        monitoringRepository.postMonitoringRegman(token, message.toRequestBody("text/plain".toMediaType()))
                            .subscribeOn(Schedulers.io())
                            .subscribe({ MonUploadResponseHandler(it as MonRegmanResponse) }, { MonUploadErrorHandler(it) })
                    )
                }
            }
        }
        if (modemConfig.monitoringHdmfe) {
            StatsManager.generateHdmReportJson()?.let { report ->
                addDisposable(
                    dimonMonitoringRepository.postMonitoringHdm(StatsManager.getHDMAuth(), report.toRequestBody("application/json".toMediaType()))
                        .subscribeOn(Schedulers.io())
                        .subscribe({ JitterUploadSuccess(it as ResponseBody) }, { JitterUploadFailure(it) })
                )
            }
        }
    }

    fun close(activity: Activity) {
        job?.cancel()
        running = false
        activity.finish()
    }

    /** "dns" stands for the first DNS server of the active network. */
    private fun hostOf(uri: String): String {
        if (uri != "dns") return uri
        val connectivity = TimModemApplication.getInstance().getSystemService(ConnectivityManager::class.java)
        val dns = connectivity?.getLinkProperties(connectivity.activeNetwork)?.dnsServers?.firstOrNull()
        return dns?.hostAddress ?: uri
    }

    private fun ping(uri: String, name: String, services: List<TestInternetServices>): PingResult {
        return try {
            val host = InetAddress.getByName(hostOf(uri)).hostAddress ?: throw IOException("no address for $uri")
            val process = Runtime.getRuntime().exec(arrayOf(PingProgram.path, "-c", "10", "-i", "0.2", "-W", "5", host))
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor()
            process.destroy()
            val loss = LOSS_REGEX.find(output)?.groupValues?.get(1) ?: "100"
            val stats = RTT_REGEX.find(output)?.groupValues?.get(1)?.split("/")
                ?: throw IOException("$uri unreachable, $loss% packet loss")
            val times = TIME_REGEX.findAll(output).mapNotNull { it.groupValues[1].toDoubleOrNull() }.toList()
            PingResult(services, uri, name, if (loss == "100") "R" else "G", detail = loss, values = stats, pingValues = times)
        } catch (e: Exception) {
            PingResult(services, uri, name, "R", exception = e)
        }
    }

    private companion object {
        val LOSS_REGEX = Regex("""(\d+(?:\.\d+)?)% packet loss""")
        val RTT_REGEX = Regex("""= ([\d.]+/[\d.]+/[\d.]+/[\d.]+) ms""")
        val TIME_REGEX = Regex("""time=([\d.]+) ms""")
    }
}
