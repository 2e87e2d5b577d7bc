package it.ixdevex.centoottantasette.data.repository

import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A modem change sent through the operator's modem management (consumer gateway's setConfiguration). */
@RunWith(RobolectricTestRunner::class)
class ModemRepositoryTest {
    private val backEnd = StandIn.backEnd()
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    @After
    fun stop() = backEnd.stop()

    @Test
    fun newWifiNameReachesTheLinesModem() {
        val result = component.modemRepositoryProvider.get()
            .changeWifiSsid("0612345678", WiFiChannel.WifiType.Main24, "Casa Rossi").blockingGet()

        assertTrue(result.toString(), result.isRight())
        val settings = backEnd.modemConfigurations.getValue("000612345678")
        assertTrue(settings.toString(), settings.values.any { "Casa Rossi" in it.values })
    }

    @Test
    fun changeRefusedForALineTheBackEndDoesNotKnowIsAFailure() {
        val result = component.modemRepositoryProvider.get()
            .changeWifiSsid("0311111111", WiFiChannel.WifiType.Main24, "Casa Rossi").blockingGet()

        assertTrue(result.toString(), result.isLeft())
        assertTrue(backEnd.modemConfigurations.isEmpty())
    }
}
