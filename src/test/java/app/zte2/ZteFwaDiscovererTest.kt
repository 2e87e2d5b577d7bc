package app.zte2

import it.ixdevex.centoottantasette.old2new.HttpErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ModemStandIn
import standin.Vendor

/** The ZTE FWA driver logs in to the modem stand-in (goform) and reads its state; a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
class ZteFwaDiscovererTest {

    @Test
    fun readsTheModemThroughGoform() {
        ModemStandIn(Vendor.ZteFwa, "secret").start().use { modem ->
            modem.state["SSID"] = "Casa Rossi"

            val response = ZteFwaDiscoverer(modem.address, "secret", "MF296D").perform()

            assertEquals("Casa Rossi", response.wiFiChannels.first().ssid)
        }
    }

    @Test
    fun wrongPasswordIsRefused() {
        ModemStandIn(Vendor.ZteFwa, "secret").start().use { modem ->
            val error = assertThrows(HttpErrorException::class.java) { ZteFwaDiscoverer(modem.address, "nope", "MF296D").perform() }
            assertEquals(401, error.errorCode)
        }
    }
}
