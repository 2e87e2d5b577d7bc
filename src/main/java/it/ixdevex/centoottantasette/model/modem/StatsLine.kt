/*
 * Builds the Line element of a stats report from the session's modem line and an AGSaveResponse,
 * and Simple XML writes it in the @Order sequence. Nominal speeds come from the session user line.
 * The cli, public IP, profile, current rates, noise margins, attenuation and power come from the
 * response.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(
    elements = [
        "cli",
        "ipAddress",
        "profilo",
        "downNominale",
        "upNominale",
        "downCurrRate",
        "upCurrRate",
        "downNoiseMargin",
        "upNoiseMargin",
        "downAttenuation",
        "upAttenuation",
        "downPower",
        "upPower"
    ]
)
/**
 * Only cli is required, and from() always gives it a non-null string; the other elements are
 * optional, and their numeric fields default to 0 but take null when the source is null.
 */
class StatsLine(
    @field:Element(name = "cli") var cli: String? = null,
    @field:Element(name = "ipAddress", required = false) var ipAddress: String? = null,
    @field:Element(name = "profilo", required = false) var profilo: String? = null,
    @field:Element(name = "downNominale", required = false) var downNominale: Int? = 0,
    @field:Element(name = "upNominale", required = false) var upNominale: Int? = 0,
    @field:Element(name = "downCurrRate", required = false) var downCurrRate: Int? = 0,
    @field:Element(name = "upCurrRate", required = false) var upCurrRate: Int? = 0,
    @field:Element(name = "downNoiseMargin", required = false) var downNoiseMargin: Int? = 0,
    @field:Element(name = "upNoiseMargin", required = false) var upNoiseMargin: Int? = 0,
    @field:Element(name = "downAttenuation", required = false) var downAttenuation: Int? = 0,
    @field:Element(name = "upAttenuation", required = false) var upAttenuation: Int? = 0,
    @field:Element(name = "downPower", required = false) var downPower: Int? = 0,
    @field:Element(name = "upPower", required = false) var upPower: Int? = 0
) {
    companion object {
        fun from(agSaveResponse: AGSaveResponse): StatsLine {
            // A null or non-ModemLine session value makes this cast throw; a null userLine leaves
            // both nominal speeds null.
            val userLine = (Session.modemLine.get() as ModemLine).userLine

            val statsLine = StatsLine(
                // left-pads the line number with zeros to 12 characters
                cli = (agSaveResponse.cli?.takeIf { "-" != it } ?: "").let {
                    // A null cli or the placeholder "-" becomes empty and pads to twelve zeros. A
                    // value of 12 or more characters passes through whole. For example,
                    // "0612345678" has 10 characters, gets two zeros and becomes "000612345678".
                    if (12 <= it.length) it.subSequence(0, it.length)
                    else
                        StringBuilder(12).apply {
                            repeat(12 - it.length) {
                                append('0')
                            }
                            append(it)
                        }
                }.toString(),
                ipAddress = agSaveResponse.ipPubblico,
                profilo = agSaveResponse.profiloTariffario.takeUnless {
                    // A null or empty tariff profile becomes null, so the optional profilo element
                    // gets no value.
                    it.isNullOrEmpty()
                },
                downNominale = userLine?.downSpeed,
                upNominale = userLine?.upSpeed,
                downCurrRate = agSaveResponse.velocitaMaxDownload,
                upCurrRate = agSaveResponse.velocitaMaxUpload,
                downNoiseMargin = agSaveResponse.noiseDown,
                upNoiseMargin = agSaveResponse.noiseUp,
                downAttenuation = agSaveResponse.attenuationDown,
                upAttenuation = agSaveResponse.attenuationUp,
                downPower = agSaveResponse.powerDown,
                upPower = agSaveResponse.powerUp
            )

            return statsLine
        }
    }
}
