package it.ixdevex.centoottantasette.data.modem

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.modem.Modem
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ModemStandIn
import standin.Vendor

/** UPnP discovery finds the modem stand-in at the gateway address and tells its type. */
@RunWith(RobolectricTestRunner::class)
class ModemDiscovererTest {

    @Test
    fun findsTheFritzboxAtTheGateway() {
        // The app's context (the manifest's ContextProvider): the secure location query's client certificate is kept in its files.
        it.ixdevex.centoottantasette.util.ContextProvider.ContextHolder.context = androidx.test.core.app.ApplicationProvider.getApplicationContext()
        ModemStandIn(Vendor.Fritzbox).start().pointAppHere().use { modem ->
            val found = Single.create(ModemDiscoverer(modem.address)).timeout(20, TimeUnit.SECONDS).blockingGet()

            assertEquals(Modem.Type.FRITZBox7590, found.type)
            assertEquals("AVM0000001", found.deviceInfo?.serialNumber)
        }
    }
}
