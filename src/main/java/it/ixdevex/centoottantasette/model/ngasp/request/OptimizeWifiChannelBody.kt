/*
 * Builds the optimizeWifiChannelIn XML element, whose only child is a frequency label chosen from
 * a WifiBand through the from factory. The private constructor limits the labels to the ones from
 * produces.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "optimizeWifiChannelIn")
@Namespace(prefix = "tns", reference = "http://www.example.org/homeNetworkApp")
class OptimizeWifiChannelBody private constructor(
    @field:Element(name = "tns:frequency")
    val frequency: String
) {
    companion object {
        fun from(wifiBand: WifiBand): OptimizeWifiChannelBody {
            return when (wifiBand) {
                // The combined 2.4 and 5 GHz band is sent as 2.4GHz.
                WifiBand.GHz24, WifiBand.GHz24And5 -> OptimizeWifiChannelBody("2.4GHz")
                WifiBand.GHz5 -> OptimizeWifiChannelBody("5GHz")
                WifiBand.GHz6 -> OptimizeWifiChannelBody("6GHz")
            }
        }
    }
}
