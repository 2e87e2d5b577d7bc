/*
 * Records one Wi-Fi test on a band, with its time, maximum and average.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

data class WifiTest(val date: Long, val band: WifiBand, val max: Float, val average: Float)
