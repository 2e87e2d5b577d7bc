@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.raltelio.RaltelioAppFragment
import app.ui.components.GroupedAdapter
import kotlin.Function0
import app.helpers.AppLauncher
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
import app.modem.wifi.ChannelSelectionViewModel

// Shared lambda holder: [c] selects the body to run, [e] is the captured receiver.
public class f1_2(@JvmField public val e: Any, @JvmField public val c: Int) : Function0<Any> {
   /**
    * Kinds 0-3 and 8 were the libraries' own lambdas (Compose, kotlinx.serialization), which only
    * their copies called, and 4, 5 and the old catch-all (a provider call, the digest credentials,
    * the UDP speed test packet) had no caller; they are not here.
    */
   public override fun invoke(): Any {
      when (c) {
         6 -> {
            (e as TopBarViewModel.TopBarAction.BinAction).onClick.invoke()
            return Unit
         }
         7 -> {
            (e as ChannelSelectionViewModel).popupState2.value = ChannelSelectionPopup.NONE
            return Unit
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
         13 -> {
            val context = (e as RaltelioAppFragment).context
            // context is null while the fragment is detached, and then nothing is launched.
            if (context != null) {
               AppLauncher.launch(context, "com.ezviz")
            }

            return Unit
         }
         else -> throw IllegalArgumentException("f1_2 kind $c")