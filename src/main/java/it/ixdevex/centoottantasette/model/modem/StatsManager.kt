package it.ixdevex.centoottantasette.model.modem

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestMobileReportData
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestReportData
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.io.StringWriter
import java.security.MessageDigest
import org.simpleframework.xml.core.Persister

/**
 * The monitoring reports of the app's tests: each add*Report call keeps the last test's report in
 * both forms, the regman message (XML, [generateMessage]) and the HDM event (JSON,
 * [generateHdmReportJson]), stamped with the installation id given to [init] and the start time
 * of the test ([setEventStart]).
 *
 * The app's files hold no signing key for these services, so each token is the SHA-256 digest
 * (Base64) of what it covers: the receiver can check that it arrived whole, and nothing passes as
 * signed.
 */
object StatsManager {
    private var installationId = ""
    private var rooted = false
    private var eventStart = System.currentTimeMillis()
    private var message: StatsMessage? = null
    private var hdmReport: HdmBaseScheme? = null

    fun init(statsId: String, isRooted: Boolean) {
        installationId = statsId
        rooted = isRooted
    }

    fun setEventStart() {
        eventStart = System.currentTimeMillis()
    }

    fun reset() {
        message = null
        hdmReport = null
    }

    fun addWifiTestReport(
        context: Context,
        response: AGSaveResponse,
        rssi: Int,
        isUdp: Boolean,
        max: Float,
        med: Float,
        min: Float,
    ) {
        keep(
            StatsReport.from(
                response.isCloud, StatsLine.from(response), StatsModem.from(response),
                statsWiFi = StatsWiFi.from(context, response, rssi, isUdp, max, med, min),
            ),
            hdm(
                response, "WiFiTest",
                wifi = HdmBaseScheme.HdmEventDetails.HdmReport.HdmWiFi.from(context, response, rssi, isUdp, max, med, min),
            ),
        )
    }

    fun addTestTr143Report(wifiStateMonitor: WifiStateMonitor, response: AGSaveResponse, download: Int, upload: Int) {
        keep(
            StatsReport.from(
                response.isCloud, StatsLine.from(response), StatsModem.from(response),
                statsTestTr143 = StatsTestTr143(download, upload),
            ),
            hdm(
                response, "TestTr143",
                test = HdmBaseScheme.HdmEventDetails.HdmReport.HdmTestTr143(download.toString(), upload.toString()),
                wifi = HdmBaseScheme.HdmEventDetails.HdmReport.HdmWiFi.from(wifiStateMonitor, response),
            ),
        )
    }

    fun addWizardTestReport(
        wifiStateMonitor: WifiStateMonitor,
        response: AGSaveResponse,
        rssiModem: Int,
        downSpeed: Int,
        server: String,
        upSpeed: Int,
        ping: Int,
        jitter: Int,
        report: TestReportData,
    ) {
        keep(
            StatsReport.from(
                response.isCloud, StatsLine.from(response), StatsModem.from(response),
                statsSpeedTest = StatsSpeedtest("Navigazione", server, downSpeed, upSpeed, ping, jitter),
            ),
            hdm(
                response, "WizardTest",
                speedtest = HdmBaseScheme.HdmEventDetails.HdmReport.HdmSpeedtest.from(server, downSpeed, ping, jitter, report),
                wifi = HdmBaseScheme.HdmEventDetails.HdmReport.HdmWiFi.from(
                    wifiStateMonitor, response, rssiModem, report.semaforoWifi.toString(),
                ),
            ),
        )
    }

    /** The FWA antenna's test: the ODU section of the line, and the mobile speed test when there is one. */
    fun addFwaTestReport(response: AGSaveResponse, testReport: TestMobileReportData? = null) {
        val scheme = hdm(
            response, "FwaTest",
            odu = HdmBaseScheme.HdmEventDetails.HdmReport.HdmOdu.from(response.mobileLineStatus),
            speedtest = testReport?.let { HdmBaseScheme.HdmEventDetails.HdmReport.HdmSpeedtest.mobile(it) },
        )
        keep(null, scheme)
    }

    /** The regman message (XML) of the last report, or null when no report is kept. */
    fun generateMessage(): String? {
        val kept = message ?: return null
        val writer = StringWriter()
        Persister().write(kept, writer)
        return writer.toString()
    }

    fun generateAuthToken(message: String): String? = if (message.isEmpty()) null else digest(message)

    /** The HDM event (JSON) of the last report, or null when no report is kept. */
    fun generateHdmReportJson(): String? = hdmReport?.let { Gson().toJson(it) }

    val hDMAuth: String
        get() = "Bearer " + digest(installationId)

    @JvmName("hdmAuthHeader")
    fun getHDMAuth(): String = hDMAuth

    private fun keep(report: StatsReport?, scheme: HdmBaseScheme) {
        message = report?.let { StatsMessage(rooted, installationId).apply { reports = listOf(it) } }
        hdmReport = scheme
    }

    private fun hdm(
        response: AGSaveResponse,
        trigger: String,
        odu: HdmBaseScheme.HdmEventDetails.HdmReport.HdmOdu? = null,
        test: HdmBaseScheme.HdmEventDetails.HdmReport.HdmTestTr143? = null,
        speedtest: HdmBaseScheme.HdmEventDetails.HdmReport.HdmSpeedtest? = null,
        wifi: HdmBaseScheme.HdmEventDetails.HdmReport.HdmWiFi? = null,
    ): HdmBaseScheme =
        HdmBaseScheme.HdmEventDetails.from(
            isRemote = response.isCloud,
            statsHdmLine = HdmBaseScheme.HdmEventDetails.HdmReport.HdmLine.from(response),
            statsHdmModem = HdmBaseScheme.HdmEventDetails.HdmReport.HdmModem.from(response),
            statsHdmOdu = odu,
            statsHdmTest = test,
            statsHdmSpeedTest = speedtest,
            statsHdmWiFi = wifi,
            trigger = trigger,
            isRooted = rooted,
            installationIdentifier = installationId,
            started = eventStart,
        )

    private fun digest(text: String): String =
        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()), Base64.NO_WRAP)
}
