package it.ixdevex.centoottantasette.data.modem

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ModemStandIn
import standin.Vendor

/** The app's local discovery (UPnP) of the modem at the gateway, the driver it picks and the state that driver reads. */
@RunWith(RobolectricTestRunner::class)
class ModemFlowTest {
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    /** What the flow reaches for the modem of [vendor] (admin password "secret") with the [password] the user gives. */
    private fun query(vendor: Vendor, password: String = "secret"): Any? = ModemStandIn(vendor, "secret").start().pointAppHere().use { query(it, password) }

    private fun query(modem: ModemStandIn, password: String = "secret", gateway: String = modem.address): Any? {
        // Logged out with no line selected, as at a first start (other tests log in).
        ModemStateStore.lineState.release(); Session.userEntry.release()
        WifiStateMonitor.setConnected(component.utilsProvider.get(), true)
        var state: Any? = null
        component.modemDataProvider.get().modemFlow.discoverAndQueryModem(gateway, null, password, null)
            .filter { it !is ModemState.Loading }.subscribe({ if (state == null) state = it }, { state = it })
        repeat(600) { if (state == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        return state
    }

    private fun ssids(vendor: Vendor): List<String> = ssids(query(vendor))

    private fun ssids(state: Any?): List<String> =
        ((state as? ModemState.Success) ?: throw AssertionError(state.toString())).response.wiFiChannel.map { it.ssid }

    @Test
    fun offTheModemsWifiNoModemIsQueriedWithoutAGateway() {
        // On mobile data the phone knows no gateway: the modem that the discovery still sees is not queried at "https:///".
        val state = ModemStandIn(Vendor.ZteFwa, "secret").start().pointAppHere().use { query(it, gateway = "") }
        assertTrue(state.toString(), (state as ModemState.Error).type == ModemState.ErrorType.UnknownModem)
    }

    @Test
    fun fritzboxIsReadThroughTr064() = assertTrue("FRITZ!Box 7590 XY" in ssids(Vendor.Fritzbox))

    @Test
    fun generalMobileIsReadThroughItsJsonApi() = assertTrue("TIM-GM" in ssids(Vendor.GeneralMobile))

    @Test
    fun zteFwaIsReadThroughGoform() = assertTrue("TIM-FWA" in ssids(Vendor.ZteFwa))

    @Test
    fun huaweiIsReadThroughItsSoapApi() = assertTrue("TIM-HUAWEI" in ssids(Vendor.Huawei))

    @Test
    fun huaweiHostOnItsLastEthernetPortIsRead() {
        // Its four Ethernet ports (interfaces 1 to 4) and one host, on port 4.
        val modem = ModemStandIn(Vendor.Huawei, "secret").apply {
            (1..4).forEach { state["/BBF/Ethernet/Interface/$it/MACAddress"] = "AA:BB:CC:DD:EE:2$it" }
            state += mapOf("/BBF/Hosts/HostNumberOfEntries" to "1", "/BBF/Hosts/Host/1/PhysAddress" to "02:00:00:00:00:21",
                "/BBF/Hosts/Host/1/Layer1Interface" to "Device/Ethernet/Interface/4")
        }
        val state = modem.start().pointAppHere().use { query(it) }
        assertTrue(state.toString(), (state as? ModemState.Success)?.response?.getHostsInfo().orEmpty().any { it.getMACAddress() == "02:00:00:00:00:21" })
    }

    @Test
    fun zteIsReadThroughCms() = assertTrue("TIM-ZTE" in ssids(Vendor.ZteH388X))

    @Test
    fun technicolorIsReadThroughHomewareOnceWpsPairsTheApp() = ModemStandIn(Vendor.Homeware, "secret").start().pointAppHere().use { modem ->
        // The gateway answers paired apps only; the WPS dialog, opened as the Modem tab opens it, pairs the app's certificate.
        val unpaired = (query(modem) as? ModemState.Error)?.type
        assertTrue(unpaired.toString(), unpaired is ModemState.ErrorType.RequireWpsAuth)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AgWpsAuthDialogFragment.newInstance((unpaired as ModemState.ErrorType.RequireWpsAuth).cli).show(activity.supportFragmentManager, "ag_wps_auth")
        val open = { activity.supportFragmentManager.findFragmentByTag("ag_wps_auth") != null }
        repeat(300) { if (open() || modem.state["paired.certificate"] == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        // Accepted, the dialog closes itself.
        assertFalse(open())
        assertNotNull(modem.state["paired.certificate"])
        assertTrue("TIM-AGEVO" in ssids(query(modem)))
    }

    @Test
    fun sercommIsReadThroughItsTr181Forms() = assertTrue("TIM-SERCOMM" in ssids(Vendor.Sercomm))

    @Test
    fun sercommWithoutUsbIsRead() {
        // A modem without USB ports: its answer has no USB host count.
        val modem = ModemStandIn(Vendor.Sercomm, "secret").apply { state.remove("Device.USB.USBHosts.HostNumberOfEntries") }
        assertTrue("TIM-SERCOMM" in ssids(modem.start().pointAppHere().use { query(it) }))
    }

    @Test
    fun tclIsReadThroughJsonRpc() = assertTrue("TIM-TCL" in ssids(Vendor.TclHH132))

    @Test
    fun sagemcomIsReadThroughTimRpc() = assertTrue("TIM-SAGEMCOM" in ssids(Vendor.Sagemcom))

    @Test
    fun wrongPasswordMakesTheAppAskForTheModemPasswordAgain() {
        // Each protocol refuses it its own way (goform result, digest 401, login challenge, JSON-RPC error).
        val vendors = listOf(Vendor.ZteFwa, Vendor.Sagemcom, Vendor.ZteH388X, Vendor.Huawei, Vendor.Sercomm, Vendor.TclHH132, Vendor.GeneralMobile)
        val notAsked = vendors.associateWith { query(it, "nope") }
            .filterValues { (it as? ModemState.Error)?.type !is ModemState.ErrorType.RequireModemAuth }
        assertTrue(notAsked.toString(), notAsked.isEmpty())
    }
}
