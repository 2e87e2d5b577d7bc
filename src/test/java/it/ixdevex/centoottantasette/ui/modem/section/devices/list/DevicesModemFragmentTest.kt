package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DevicesModemFragmentTest {
    @Test
    fun devicesSectionListsTheModemsHosts() {
        ModemHome.fritzbox().use {
            it.state["host/1#HostName"] = "pc-studio"
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            val texts = ModemHome.texts(activity)
            assertTrue(texts.toString(), "pc-studio" in texts)
        }
    }
}
