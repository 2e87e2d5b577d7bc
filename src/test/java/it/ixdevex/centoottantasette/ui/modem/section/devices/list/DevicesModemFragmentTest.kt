package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.WsdCamera
import androidx.recyclerview.widget.RecyclerView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DevicesModemFragmentTest {
    @Test
    fun devicesSectionListsTheModemsHosts() {
        ModemHome.fritzbox().use { WsdCamera().start().pointAppHere().use { camera ->
            it.state["host/1#HostName"] = "pc-studio"
            // A host that names itself on WS-Discovery only: the list shows the camera's ONVIF name.
            it.state += mapOf("host/4#MACAddress" to "02:00:00:00:00:14", "host/4#IPAddress" to camera.address,
                "host/4#HostName" to "", "host/4#Active" to "1", "host/4#InterfaceType" to "802.11")
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            // Each name on a row of the list (scrolled to it).
            val list = ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
            fun shows(name: String) = (0 until list.adapter!!.itemCount).any { row ->
                list.scrollToPosition(row); ModemHome.idle(300); name in ModemHome.texts(activity) }
            ModemHome.idle(20000) { shows("pc-studio") && shows("Telecamera-Ingresso") }
            assertTrue(shows("pc-studio"))
            assertTrue(shows("Telecamera-Ingresso"))
        } }
    }
}
