package it.ixdevex.centoottantasette.data.modem

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.ModemState
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ModemStandIn
import standin.Vendor

/** The app's local discovery (UPnP) of the modem at the gateway, the driver it picks and the state that driver reads. */
@RunWith(RobolectricTestRunner::class)
class ModemFlowTest {
    private val flow get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent.modemDataProvider.get().modemFlow

    private fun ssids(vendor: Vendor): List<String> = ModemStandIn(vendor, "secret").start().pointAppHere().use { modem ->
        var state: Any? = null
        flow.discoverAndQueryModem(modem.address, null, "secret", null).filter { it !is ModemState.Loading }
            .subscribe({ if (state == null) state = it }, { state = it })
        repeat(600) { if (state == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        ((state as? ModemState.Success) ?: throw AssertionError(state.toString())).response.wiFiChannel.map { it.ssid }
    }

    @Test
    fun fritzboxIsReadThroughTr064() = assertTrue("FRITZ!Box 7590 XY" in ssids(Vendor.Fritzbox))

    @Test
    fun generalMobileIsReadThroughItsJsonApi() = assertTrue("TIM-GM" in ssids(Vendor.GeneralMobile))
}
