/*
 * Holds one speed-test result for Simple XML, with testType as an attribute and the remaining
 * values as child elements in the order given by @Order; server and ping are optional elements.
 * Three factory methods build it from an Ookla report, a ping report, or raw browsing figures.
 */
package it.ixdevex.centoottantasette.model.modem

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(
    attributes = ["testType"],
    elements = ["server","downSpeed", "upSpeed", "ping", "jitter"],
)
class NgaspSpeedtestStats(
    @field:Attribute(name = "testType")
    var testType: String = "Ookla",

    @field:Element(name = "server", required = false)
    var server: String? = null,

    @field:Element(name = "downSpeed")
    var downSpeed : Int = 0,

    @field:Element(name = "upSpeed")
    var upSpeed : Int = 0,

    @field:Element(name = "ping", required = false)
    var ping: Int? = null,

    @field:Element(name = "jitter")
    var jitter: Int = 0,
) {
    companion object {

        /**
         * Server joins sponsor, name and id with commas, for example sponsor A, name B, id 7 gives
         * "A,B,7"; speeds use the report's Kb conversions.
         */
        fun from(ooklaTestReport: OoklaTestReport): NgaspSpeedtestStats {
            return NgaspSpeedtestStats(
                server = "%s,%s,%s".format(
                    ooklaTestReport.serverSponsor,
                    ooklaTestReport.serverName,
                    ooklaTestReport.serverId,
                ),
                downSpeed = ooklaTestReport.downloadKb(),
                upSpeed = ooklaTestReport.uploadKb(),
                ping = ooklaTestReport.ping(),
                jitter = ooklaTestReport.jitter(),
            )
        }

        /**
         * The testType is "Ping " plus the given name, for example "Ping dns"; the other fields
         * are copied unchanged.
         */
        fun from(nameTestPing: String ,pingTestReport: PingTestReport): NgaspSpeedtestStats {
            return NgaspSpeedtestStats(
                testType = "Ping $nameTestPing",
                server = pingTestReport.server,
                downSpeed = pingTestReport.downSpeed,
                upSpeed = pingTestReport.upSpeed,
                ping = pingTestReport.ping,
                jitter = pingTestReport.jitter,
            )
        }

        fun from(
            server: String,
            downSpeed: Int,
            ping: Int,
            jitter: Int,
            ): NgaspSpeedtestStats {
            // Positional arguments follow the constructor order, so upSpeed is always 0 for the
            // "Navigazione" type.
            return NgaspSpeedtestStats("Navigazione", server, downSpeed,0, ping, jitter)
        }
    }
}
