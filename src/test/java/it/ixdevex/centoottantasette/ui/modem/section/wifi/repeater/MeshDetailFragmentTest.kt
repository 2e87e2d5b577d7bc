package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import android.view.View
import android.widget.TextView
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
import standin.ZteMesh

/** The Wi-Fi section of a ZTE modem whose EasyMesh has a repeater: its mesh row opens the mesh map, which draws the repeater. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MeshDetailFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun meshMapDrawsTheRepeater() = ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.46").apply {
        state["/BBF/DeviceInfo/ProvisioningCode"] = "001-001-${ModemHome.CLI}"
        ZteMesh.enable(this)
        ZteMesh.addRepeater(this, "ZTER0000001", "AA:BB:CC:DD:EE:50")
    }.start().pointAppHere().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        // The mesh row counts the nodes other than the modem.
        val row = { ModemHome.texts(activity); ModemHome.views(activity.window.decorView).firstOrNull { (it as? TextView)?.text == "1 Modem wifi easymesh tot" } }
        ModemHome.idle(10000) { row() != null }
        var v: View? = row()
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        ModemHome.idle(5000) { activity.supportFragmentManager.fragments.any { it is MeshDetailFragment } }
        ModemHome.frame(activity)
        assertTrue(ModemHome.texts(activity).toString(), "R1" in ModemHome.texts(activity))
    }
}
