/*
 * Wraps one line record and one modem record, plus optional test, speedtest and WiFi records, into
 * a Report element with type, sequence number and UTC timestamp attributes. The from factory fills
 * in the type and timestamp.
 */
package it.ixdevex.centoottantasette.model.modem

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "Report")
@Order(attributes = [
    "num",
    "ts",
    "type"
], elements = [
    "Line",
    "Modem",
    "TestTr143",
    "Speedtest",
    "WiFi"
])
/**
 * Line and Modem are required elements, while the three test records are optional.
 */
class NgaspReport(
    @field:Attribute(name = "type") var type: String = "LAN",
    @field:Attribute(name = "num") var num: Int = 1,
    @field:Attribute(name = "ts", required = false) var ts: String? = null,
    @field:Element(name = "Line") var line: NgaspLineStats,
    @field:Element(name = "Modem") var modem: NgaspModemStats,
    @field:Element(name = "TestTr143", required = false) var testTr143: NgaspTestTr143Stats? = null,
    @field:Element(name = "Speedtest", required = false) var speedtest: NgaspSpeedtestStats? = null,
    @field:Element(name = "WiFi", required = false) var wifi: NgaspWiFiStats? = null,
) {
    companion object {
        /**
         * Formatting is done in UTC, and the '+00:00' suffix is a literal that matches that zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val tsFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US).also { it.timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Sets type to "Remoto" or "LAN" and stamps the current time, while num keeps its default
         * of 1.
         */
        fun from(remote: Boolean, ngaspLineStats: NgaspLineStats, ngaspModemStats: NgaspModemStats, testTr143: NgaspTestTr143Stats? = null, speedtest: NgaspSpeedtestStats? = null, wifi: NgaspWiFiStats? = null): NgaspReport {
            return NgaspReport(
                type = if (remote) "Remoto" else "LAN",
                ts = tsFormat.format(System.currentTimeMillis()),
                line = ngaspLineStats,
                modem = ngaspModemStats,
                testTr143 = testTr143,
                speedtest = speedtest,
                wifi = wifi
            )
        }
    }
}
