package it.ixdevex.centoottantasette.ui.modem.section

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class OduModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    // A TIM HUB+ whose internet comes through an outdoor unit (its FWA interface up).
    fun antennaOfAnOutdoorFwaLineShowsItsInventoryAndUptimeFromTheGateway() = ModemStandIn(Vendor.ZteH388XFwa, "admin", "127.44.44.48").start().pointAppHere().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, "Modem home line")
        // The line section offers the antenna (shown only for an outdoor FWA TIM HUB): the user taps it.
        ModemHome.views(activity.window.decorView).first { it.id == R.id.go_to_antenna_fwa }.performClick()
        // The platform's managed devices name the line's MF268; its inventory and its status (uptime) follow.
        ModemHome.idle(15000) { "ZTEODU000001" in ModemHome.texts(activity) }
        val texts = ModemHome.texts(activity)
        assertTrue(texts.toString(), listOf("Antenna MF268", "ZTE", "ZTEODU000001", "MF268-HW1").all { it in texts })
        assertTrue(texts.toString(), texts.any { it.startsWith("1 giorno") }) // the unit's uptime: up since the day before
    }
}
