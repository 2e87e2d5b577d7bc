@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.content.Context
import android.widget.PopupWindow
import androidx.compose.ui.graphics.Path
import auth.LoginState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.coverage.view.AddRoomPopup
import it.ixdevex.centoottantasette.ui.login.business.LoginBusinessViewModel
import it.ixdevex.centoottantasette.ui.login.consumer.LoginConsumerViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningBuilder
import java.net.NetworkInterface
import lambdas.ServerListener
import net.mm2d.upnp.internal.server.Address
import ssdp.SearchServer
import upnp.ServerExecutors
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultFragment
import androidx.activity.result.ActivityResult

// Kinds of ChannelAndTestLambdas that nothing in the tree constructs, moved here unchanged from ChannelAndTestLambdas.kt.
object ChannelAndTestLambdasUncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?, arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val transition = e as InfiniteTransition
                val animationState = k as InfiniteTransition.TransitionAnimationState<*, *>
                transition._animations.add(animationState)
                transition.refreshChildNeeded = true
                RemoveInfiniteAnimationOnDispose(transition, animationState)
            }
            1 -> {
                val path = e as Path
                val brush = k as androidx.compose.ui.graphics.Brush
                val scope = arg as ContentDrawScope
                // The content is drawn first, so the path is painted on top of it.
                scope.drawContent()
                scope.drawPath(path, brush)
                Unit
            }
            2 -> {
                val node = e as androidx.compose.foundation.layout.OffsetPxNode
                val placeable = k as androidx.compose.ui.layout.Placeable
                val scope = arg as androidx.compose.ui.layout.Placeable.PlacementScope
                // Packed position: x in the high 32 bits, y in the low 32 bits
                val offset = node.offset.invoke(scope).packedValue
                // Both branches place the node at the same unpacked x and y. B0 only chooses which
                // placement call is used.
                if (node.rtlAware) {
                    // For example, 0x0000000A_00000014 unpacks to x = 10 and y = 20. toInt() on
                    // the low half keeps the sign, so 0xFFFFFFFF gives -1.
                    with(scope) { placeable.placeRelativeWithLayer(
                        (offset shr 32).toInt(), (offset and 0xffffffffL).toInt()
                    ) }
                } else {
                    with(scope) { placeable.placeWithLayer(
                        (offset shr 32).toInt(), (offset and 0xffffffffL).toInt()
                    ) }
                }
                Unit
            }
            3 -> {
                val viewModel = e as LoginBusinessViewModel
                val context = k as Context
                val result = arg as LoginState.Result
                viewModel.onLoginResult(context, result)
                Unit
            }
            4 -> {
                val viewModel = e as LoginConsumerViewModel
                val context = k as Context
                val result = arg as LoginState.Result
                viewModel.onLoginResult(context, result)
                Unit
            }
            6 -> {
                val fragment = e as WifiCoverageFragment
                val popup: PopupWindow = k as AddRoomPopup
                val room = arg as String
                // The room is added before the popup is dismissed.
                fragment.addRoom(room)
                popup.dismiss()
                Unit
            }
            7 -> {
                val suggestions = e as Map<String, ConfigModem.SuggestionItem>
                val response = k as AGSaveResponse
                val channel = arg as WiFiChannel
                val item = WifiWarningBuilder.findSuggestion("W7", suggestions)
                // Only a link equal to this exact string gets an id query built from the channel's
                // wifi type and triband flag. Any other link is used unchanged.
                val link = if (item.link == "examplemodem://open/modem/wifi/rete")
                    item.link + "?id=" + WifiWarningBuilder.networkId(channel.wifiType, response.isTriband)
                else item.link
                WifiWarningAdapter.Item.Warning(
                    R.drawable.w7,
                    WifiWarningBuilder.formatMessage(
                        item.msg,
                        channel.ssid,
                        WifiWarningBuilder.bandLabel(channel.band)
                    ),
                    link
                )
            }
            9 -> {
                val executors = e as ServerExecutors
                val listener = k as ServerListener
                val networkInterface = arg as NetworkInterface
                // This branch always builds the server for IPv6.
                val address = Address.IP_V6
                var server: Any? = null
                // An IllegalArgumentException from construction leaves server null, so the caller
                // gets null for this interface. Other exceptions propagate.
                try {
                    val searchServer = SearchServer(executors, address, networkInterface)
                    searchServer.listener = listener
                    server = searchServer
                } catch (ex: IllegalArgumentException) {
                    androidx.compose.foundation.gestures.snapping.e_2.k()
                }
                server
            }
            10 -> {
                val shape = e as androidx.compose.ui.graphics.Shape
                val config = k as androidx.compose.material3.k6.a
                val cacheScope = arg as androidx.compose.ui.draw.CacheDrawScope
                val outline = shape.createOutline(cacheScope.size, cacheScope.layoutDirection, cacheScope)
                cacheScope.onDrawWithContent(androidx.compose.foundation.text.DeviceStatusRequest(2, outline, config) as ContentDrawScope.() -> Unit)
            }
            11 -> {
                val model: BaseViewModel = e as HomeFragmentViewModel
                val homeFragment = k as HomeFragment
                val result = arg as ActivityResult
                val opener = homeFragment.fragmentOpener
                var scanned: String? = null
                val data: Intent? = result.data
                if (data != null) {
                    // The extra is read only when the Intent is present. A missing Intent or a
                    // missing extra leaves scanned null.
                    scanned = data.getStringExtra("QRCODE")
                }
                val resultCode = result.resultCode
                // -1 is Activity.RESULT_OK. A successful result with no scanned text opens
                // nothing, and any code other than -1 or 11 is ignored.
                if (resultCode == -1) {
                    if (scanned != null) {
                        val fragment: Fragment = QrcodeScanResultFragment()
                        val bundle = Bundle()
                        bundle.putString("qr_scan_result", scanned)
                        fragment.arguments = bundle
                        opener.open(fragment)
                    }
                } else if (resultCode == 11) {
                    model.showPopup(Popup.singleError(R.string.qr_popup_scan_error), true)
                }
                Unit
            }
            else -> null
        }
    }
}
