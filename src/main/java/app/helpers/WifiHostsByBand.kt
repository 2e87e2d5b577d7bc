package app.helpers

import it.ixdevex.centoottantasette.server.response.modem.model.HNHost
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

/** The active Wi-Fi hosts of this list on the band (filterWifiHostsByBand in call form). */
fun List<HNHost>.wifiHostsByBand(wifiBand: WifiBand): List<HNHost> = filterWifiHostsByBand(this, wifiBand)

/** The band's label, e.g. "5 GHz" (bandLabel). */
fun WifiBand.getFullName(): String = bandLabel(this)
