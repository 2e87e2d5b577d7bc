package it.ixdevex.centoottantasette.server.generalmobile

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ModemStandIn
import standin.Vendor

/** The General Mobile driver logs in to the modem stand-in and reads its device, Wi-Fi and hosts. */
@RunWith(RobolectricTestRunner::class)
class GeneralMobileTaskTest {

    @Test
    fun readsTheModemThroughItsJsonApi() {
        ModemStandIn(Vendor.GeneralMobile, "secret").start().use { modem ->
            val response = GeneralMobileTask(modem.address, "secret").perform()

            assertEquals("ID525", response.modelName)
            assertEquals(setOf("TIM-GM", "TIM-GM-5G"), response.wiFiChannels.filter { !it.isGuest }.map { it.ssid }.toSet())
            assertEquals(listOf("192.168.0.10"), response.hosts.map { it.ipAddress })
        }
    }
}
