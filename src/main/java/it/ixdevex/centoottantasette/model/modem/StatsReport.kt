/*
 * Assembles one Report element of the stats XML from prebuilt Line and Modem parts plus optional
 * TR-143 test, speedtest and WiFi parts. It stamps the report with the current UTC time. from()
 * derives the type attribute from the remote flag and leaves num at its default of 1. Simple XML
 * writes attributes and elements in the @Order sequence.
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

@Order(
    attributes = [
        "num",
        "ts",
        "type"
    ],
    elements = [
        "Line",
        "Modem",
        "TestTr143",
        "Speedtest",
        "WiFi"
    ]
)
@Root(name = "Report")
class StatsReport(
    @field:Attribute(name = "type") var type: String = "LAN",
    @field:Attribute(name = "num") var num: Int = 1,
    @field:Attribute(name = "ts", required = false) var ts: String? = null,

    @field:Element(name = "Line") var line: StatsLine,
    @field:Element(name = "Modem") var modem: StatsModem,

    @field:Element(name = "TestTr143", required = false) var testTr143: StatsTestTr143? = null,
    @field:Element(name = "Speedtest",required = false) var speedtest: StatsSpeedtest? = null,
    @field:Element(name = "WiFi", required = false) var wifi: StatsWiFi? = null
) {
    companion object {
        /**
         * The single formatter in the companion serves every from() call. Locale.US keeps the
         * digits ASCII, and the UTC zone matches the literal Z suffix in the pattern.
         */
        @SuppressLint("SimpleDateFormat")
        private val tsFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            setTimeZone(TimeZone.getTimeZone("UTC"))
        }

        fun from(
            remote: Boolean,
            statsLine: StatsLine,
            statsModem: StatsModem,
            statsTestTr143: StatsTestTr143? = null,
            statsSpeedTest: StatsSpeedtest? = null,
            statsWiFi: StatsWiFi? = null
        ): StatsReport {
            // remote true gives type "Remoto", and false gives "LAN", the same as the constructor
            // default.
            val statsReport = StatsReport(
                type = when (remote) {
                    true -> "Remoto"
                    else -> "LAN"
                },
                ts = tsFormat.format(System.currentTimeMillis()),
                line = statsLine,
                modem = statsModem,
                testTr143 = statsTestTr143,
                speedtest = statsSpeedTest,
                wifi = statsWiFi
            )

            return statsReport
        }
    }
}
