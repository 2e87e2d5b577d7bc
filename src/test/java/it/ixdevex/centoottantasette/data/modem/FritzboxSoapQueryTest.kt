package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.UpnpEntry
import net.mm2d.upnp.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.ModemStandIn
import standin.Vendor

/** The FRITZ!Box driver reads the modem's MAC list through TR-064 (GetMaclist) from the modem stand-in. */
class FritzboxSoapQueryTest {

    @Test
    fun readsTheMacListOfTheModem() {
        ModemStandIn(Vendor.Fritzbox).start().use { modem ->
            modem.state["maclist"] = "AA:BB:CC:00:00:07-AA:BB:CC:00:00:08"
            val entry = UpnpEntry(modem.address, "", "", "", "", "", "", "", "", "", "", "", "")

            val macs = FritzboxSoapQuery(entry)().getMacList()

            assertEquals(listOf("AA:BB:CC:00:00:07", "AA:BB:CC:00:00:08"), macs)
        }
    }

    @Test
    fun theModemsUpnpEntryTellsItsDeviceTypeAndNamespace() {
        // The modem's UPnP description, as the stand-in answers the search: urn:schemas-upnp-org:device:InternetGatewayDevice:2.
        val device = Device("127.0.0.1", "", "", mapOf("deviceType" to Vendor.Fritzbox.deviceType), emptyList(), 0L)
        val entry = UpnpEntry.toUpnpEntry(device)
        assertEquals("InternetGatewayDevice", entry.deviceType)
        assertEquals("schemas-upnp-org", entry.namespace)
        assertEquals("UPnP:InternetGatewayDevice ", entry.SO)
    }
}
