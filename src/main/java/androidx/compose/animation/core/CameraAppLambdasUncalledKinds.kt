@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.os.Bundle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import auth.DigestAuthConfig
import com.burgstaller.okhttp.digest.Credentials
import app.ui.components.GroupedAdapter
import descriptor.Descriptor
import descriptor.DescriptorBuilder
import descriptor.kind.ObjectKind
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.TicketOpenViewModel
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailViewModelFactory
import java.util.Locale
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import java.net.DatagramPacket
import java.net.InetAddress
import java.util.Random
import lambdas.IndexedLambda
import packed.PackedValue
import serial.SingletonSerializer
import app.api.Provider
import app.modem.wifi.ChannelSelectionViewModel

// Kinds of CameraAppLambdas that nothing in the tree constructs, moved here unchanged from CameraAppLambdas.kt.
object CameraAppLambdasUncalledKinds {
    fun kinds(kind: Int, e: Any): Any? {
        return when (kind) {
         0 -> {
            (e as j_2).L = false
            return Unit
         }
         1 -> {
            val a1 = ((e as State<*>).value as PackedValue).packedValue
            return PackedValue(a1)
         }
         2 -> {
            // Selects the whole text of the field
            val manager = e as TextFieldSelectionManager
            val newValue = manager.createTextFieldValue(
               manager.value.annotatedString,
               androidx.compose.ui.text.TextRange(0, manager.value.annotatedString.text.length)
            )
            manager.onValueChange.invoke(newValue)
            val b1 = newValue.selection
            // The stored range comes from the value just sent to the callback, so both agree on
            // the new selection.
            manager.latestSelection = b1
            manager.oldValue = manager.oldValue.copy(selection = b1)
            manager.enterSelectionMode(true)
            return Unit
         }
         3 -> {
            (e as Recomposer).I()
            return Unit
         }
         4 -> {
            return (e as Provider<*>).get()!!
         }
         5 -> {
            val config = e as DigestAuthConfig
            val first = config.credentials.first
            val second = config.credentials.second
            return Credentials(first, second)
         }
         6 -> {
            (e as TopBarViewModel.TopBarAction.BinAction).onClick.invoke()
            return Unit
         }
         7 -> {
            (e as ChannelSelectionViewModel).popupState2.value = ChannelSelectionPopup.NONE
            return Unit
         }
         8 -> {
            val serializer = e as SingletonSerializer
            // Unit is described as an object kind with no element descriptors.
            return DescriptorBuilder.build("kotlin.Unit", ObjectKind.INSTANCE, emptyArray<Descriptor>(), IndexedLambda(serializer, 7))
         }
         9 -> {
            return GroupedAdapter(e as TicketListFragment)
         }
         10 -> {
            val fragment = e as CreateTicketFragment
            return TicketOpenViewModel.Factory(
               fragment.modemRepository,
               fragment.apiGwRepository,
               fragment.currentTicketType
            )
         }
         11 -> {
            // Locale.ROOT keeps the uppercase MAC independent of the device language, so the key
            // read by the detail screen is always the same form.
            val macAddress = (e as String).uppercase(Locale.ROOT)
            val fragment: Fragment = DeviceDetailModemFragment()
            val bundle = Bundle()
            bundle.putString("extra_mac_address", macAddress)
            fragment.arguments = bundle
            return fragment
         }
         12 -> {
            val fragment = e as WifiNetworkDetailFragment
            // A missing arguments bundle and a missing "extra_channel" entry both end in the same
            // IllegalStateException.
            val channel = fragment.arguments?.getSerializable("extra_channel") as WiFiChannel?
               ?: throw IllegalStateException("Missing argument: wifi type")
            return WifiNetworkDetailViewModelFactory(
               fragment.modemRepository,
               channel,
               fragment.gwRepository
            )
         }
        // From CameraAppLambdas, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
            val service = e as UdpSpeedTestService
            service.wifiManager.connectionInfo?.frequency

            // UDP packet of 9200 random bytes addressed to port 9 of the test host
            val bytes = ByteArray(9200)
            Random().nextBytes(bytes)

            val address = InetAddress.getByName(service.host)
            // getByName may block on a DNS lookup and throws UnknownHostException when the host
            // cannot be resolved.
            return DatagramPacket(bytes, bytes.size, address, 9)
         }
            else -> null
        }
    }
}
