/*
 * Builds the XML line-statistics record from a modem save response plus the shared modem line
 * state, with the Simple XML annotations setting element names and their order. The from factory
 * takes nominal speeds from ModemStateStore and current rate, noise margin, attenuation and power
 * from the response. Zero or empty readings become null so the optional elements can go unset,
 * while cli always gets a zero-padded value.
 */
package it.ixdevex.centoottantasette.model.modem

import app.helpers.nullIfZero
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import app.dispatch2.ModemStateStore

/**
 * Child elements are written in this order, whatever order the constructor parameters are in.
 */
@Order(elements = [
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
])
class NgaspLineStats(
    @field:Element(name = "cli") var cli: String? = null,
    @field:Element(name = "ipAddress", required = false) var ipAddress: String? = null,
    @field:Element(name = "profilo", required = false) var profilo: String? = null,
    @field:Element(name = "downNominale", required = false) var downNominale: Int? = null,
    @field:Element(name = "upNominale", required = false) var upNominale: Int? = null,
    @field:Element(name = "downCurrRate", required = false) var downCurrRate: Int? = null,
    @field:Element(name = "upCurrRate", required = false) var upCurrRate: Int? = null,
    @field:Element(name = "downNoiseMargin", required = false) var downNoiseMargin: Int? = null,
    @field:Element(name = "upNoiseMargin", required = false) var upNoiseMargin: Int? = null,
    @field:Element(name = "downAttenuation", required = false) var downAttenuation: Int? = null,
    @field:Element(name = "upAttenuation", required = false) var upAttenuation: Int? = null,
    @field:Element(name = "downPower", required = false) var downPower: Int? = null,
    @field:Element(name = "upPower", required = false) var upPower: Int? = null
) {
    companion object {
        fun from(agSaveResponse: AGSaveResponse): NgaspLineStats {
            // Nominal speeds come from whatever line state the store holds when this runs, not
            // from the response, and userLine may be null, which leaves both nominal values null.
            val line = ModemStateStore.lineState.get().userLine
            // A "-" or missing cli counts as absent, and the value is left-padded with zeros to
            // twelve characters, so "0612345678" becomes "000612345678" and an absent one becomes
            // twelve zeros.
            val cli = agSaveResponse.cli?.takeIf { it != "-" }.orEmpty().padStart(12, '0');
            // A missing public IP becomes an empty string rather than null, so the element is
            // still set.
            val ipAddress = agSaveResponse.ipPubblico.orEmpty();
            // An empty tariff profile is turned into null like a missing one.
            val profilo = agSaveResponse.profiloTariffario?.takeIf { it.isNotEmpty() };
            val downNominale = line?.downSpeed.nullIfZero()
            val upNominale = line?.upSpeed.nullIfZero()
            // A zero maximum rate from the response is treated as no reading and becomes null.
            val downCurrRate = agSaveResponse.velocitaMaxDownload.takeIf { it != 0 }
            val upCurrRate = agSaveResponse.velocitaMaxUpload.takeIf { it != 0 }
            val downNoiseMargin = agSaveResponse.noiseDown.nullIfZero()
            val upNoiseMargin = agSaveResponse.noiseUp.nullIfZero()
            val downAttenuation = agSaveResponse.attenuationDown.nullIfZero()
            val upAttenuation = agSaveResponse.attenuationUp.nullIfZero()
            val downPower = agSaveResponse.powerDown.nullIfZero()
            val upPower = agSaveResponse.powerUp.nullIfZero()

            return NgaspLineStats(
                cli, ipAddress, profilo, downNominale, upNominale, downCurrRate, upCurrRate,
                downNoiseMargin, upNoiseMargin, downAttenuation, upAttenuation, downPower, upPower
            )
        }
    }
}
