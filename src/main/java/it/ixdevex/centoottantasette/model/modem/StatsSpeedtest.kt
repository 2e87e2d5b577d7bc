/*
 * Represents one speed test result as an XML element through Simple XML annotations, with the test
 * type as an attribute and server, speeds, ping and jitter as child elements in a fixed order. The
 * companion builds an instance from an OoklaTestReport by combining its server fields and copying
 * its converted figures.
 */
package it.ixdevex.centoottantasette.model.modem

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

/**
 * Only server and ping are optional, so only they may be null or absent; the other elements always
 * carry a value.
 */
@Order(attributes = ["testType"], elements = ["server", "downSpeed", "upSpeed", "ping", "jitter"])
class StatsSpeedtest(@field:Attribute(name = "testType") var testType: String = "Ookla",
                     @field:Element(required = false, name = "server") var server: String? = null,
                     @field:Element(name = "downSpeed") var downSpeed: Int = 0,
                     @field:Element(name = "upSpeed") var upSpeed: Int = 0,
                     @field:Element(required = false, name = "ping") var ping: Int? = null,
                     @field:Element(name = "jitter") var jitter: Int = 0) {

    companion object {

        fun from(ooklaTestReport: OoklaTestReport): StatsSpeedtest {

            return StatsSpeedtest(
                    server = String.format(
                            "%s,%s,%s",
                            ooklaTestReport.serverSponsor,
                            ooklaTestReport.serverName,
                            ooklaTestReport.serverId),
                    downSpeed = ooklaTestReport.downloadKb(),
                    upSpeed = ooklaTestReport.uploadKb(),
                    ping = ooklaTestReport.ping(),
                    jitter = ooklaTestReport.jitter()
            )
        }
    }

}
