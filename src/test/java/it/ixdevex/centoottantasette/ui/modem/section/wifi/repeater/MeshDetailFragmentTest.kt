package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import android.view.View
import android.widget.TextView
import app.modem.applyMeshTopology
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

/**
 * A ZTE modem whose EasyMesh has joined the LAN's RP562B repeater: the Wi-Fi section's mesh row opens the mesh
 * map, which draws the repeater and lists it; its row opens the repeater's detail.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MeshDetailFragmentTest {
    @After fun finish() = ModemHome.finish()

    private fun tap(activity: MainActivity, text: String) {
        val row = { ModemHome.texts(activity); ModemHome.views(activity.window.decorView).firstOrNull { (it as? TextView)?.text == text } }
        ModemHome.idle(20000) { row() != null }
        var v: View? = row()
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        ModemHome.idle(5000)
    }

    /** The ZTE H388X whose EasyMesh has joined its LAN's RP562B repeater, as the start plays it with -Dapp.modem=ZteH388XMesh. */
    @Test
    fun meshMapDrawsTheRepeaterAndOpensItsDetail() = ModemStandIn(Vendor.ZteH388XMesh, "admin", "127.44.44.46").start().pointAppHere().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        // The mesh row counts the nodes other than the modem.
        tap(activity, "1 Modem wifi easymesh tot")
        ModemHome.frame(activity)
        // The map draws the repeater once, under the modem.
        val nodes = ModemHome.views(activity.window.decorView).filter { (it as? TextView)?.text == "R1" }.toList()
        assertEquals(ModemHome.texts(activity).toString(), 1, nodes.size)
        // The repeater's row shows under the list's divider line, not pushed off the screen by it.
        val row = ModemHome.views(activity.window.decorView).first { (it as? TextView)?.text == "R1 Repeater TIM" }
        assertTrue(row.getGlobalVisibleRect(android.graphics.Rect()))
        tap(activity, "R1 Repeater TIM")
        ModemHome.idle(10000) { "RP562B-HW2" in ModemHome.texts(activity) }
        assertTrue(activity.supportFragmentManager.fragments.any { it is RepeaterDetailFragment })
        // Its rows lie one under the other, each shown (the page scrolls).
        ModemHome.frame(activity)
        val hw = ModemHome.views(activity.window.decorView).first { (it as? TextView)?.text == "RP562B-HW2" }
        assertTrue(hw.width > 0 && hw.height > 0)
    }

    /** Pulled down, the repeater's detail queries the repeater again and says so meanwhile. */
    @Test
    fun refreshShowsTheRepeaterQueryAsLoading() = ModemStandIn(Vendor.ZteH388XMesh, "admin", "127.44.45.46").start().pointAppHere().use {
        val activity = ModemHome.connect()
        ModemHome.openSection(activity, activity.getString(R.string.modem_home_wifi_label))
        tap(activity, "1 Modem wifi easymesh tot")
        tap(activity, "R1 Repeater TIM")
        ModemHome.idle(10000) { "RP562B-HW2" in ModemHome.texts(activity) }
        val viewModel = activity.supportFragmentManager.fragments.filterIsInstance<RepeaterDetailFragment>().single().getViewModel() as RepeaterDetailFragmentViewModel
        val shown = mutableListOf<String>()
        val watch = viewModel.loadingObservable.subscribe { (it as? BaseViewModel.LoadingState.ShowLoading)?.let { s -> shown += s.message.resolve(activity) } }
        viewModel.showLoadingModemInfos()
        ModemHome.idle(10000) { shown.isNotEmpty() }
        watch.dispose()
        assertEquals(listOf(activity.getString(R.string.modem_wifi_repeater_discovery_loading_message)), shown)
    }

    /** A ZTE H388X's host on radio.2 is wired behind the mesh node: it takes the tag of that node (R1, kept from the last reading), not the first host's. */
    @Test
    fun wiredHostOnRadio2TakesTheMeshNodesTag() {
        fun host(mac: String, tag: String) = AGHostInfo().apply { setMACAddress(mac); setHostActive("Connesso"); setMeshConnectedDevice(tag) }
        val router = host("02:00:00:00:00:01", "").apply { setInterfaceLink("Ethernet"); setHostType(AGHostInfo.HostType.Host) }
        val node = host("02:00:00:00:00:14", "R1").apply { setInterfaceLink("Ethernet"); setHostType(AGHostInfo.HostType.Mesh) }
        val tv = host("02:00:00:00:00:20", "").apply { setInterfaceLink(""); setHostInterfaceType("Wi-Fi"); setLayer1Interface("Device.WiFi.Radio.2") }
        AGSaveResponse().apply {
            dev.modelName = "H388X"; meshData = MeshData(); ethernetInfos = arrayListOf(); wiFiChannel = arrayListOf()
            host.lanDevices = arrayListOf(router, node, tv)
        }.applyMeshTopology()
        assertEquals("R1", tv.getMeshConnectedDevice())
    }

    /** The ZTE's EasyMesh status is its backhaul access point's status, not its BSSID. */
    @Test
    fun zteMeshStatusIsTheBackhaulApStatus() {
        fun params(vararg p: Pair<String, String>) = p.map { (k, v) -> GetValuesResponse.Parameter().apply { key = k; value = v } }
        val zte = ZteResponse()
        zte.parseData("DEVICE_INFO_DATA", params("/BBF/DeviceInfo/SoftwareVersion" to "V1.0.0"))
        zte.parseData("MESH_DATA", params("/BBF/WiFi/SSID/7/BSSID" to "AA:BB:CC:DD:EE:17", "/BBF/WiFi/AccessPoint/7/Status" to "Enabled"))
        assertEquals("Enabled", zte.getMeshData()!!.modemEasyMeshStatus)
    }
}
