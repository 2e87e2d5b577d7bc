package androidx.compose.foundation.gestures

import androidx.compose.material3.x6_2
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.utils.CollectionUtils
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.channels.BufferedChannel
import net.mm2d.upnp.internal.server.Address

/**
 * Kinds of PopupButtonLabel that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object PopupButtonLabelUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
        0 -> {
            val onDrag = captured as Function1<Any?, Any?>
            // Only the second argument is used here; p1 and p3 are ignored.
            val change = p2 as androidx.compose.ui.input.pointer.PointerInputChange
            onDrag.invoke(change.position)

            Unit
        }
        2 -> {
            val wifi = captured as oi.WifiQrCode
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Column layout node holding the title and the password
                val measurePolicy = androidx.compose.foundation.layout.v_2.a(
                    androidx.compose.foundation.layout.e_2.g(
                        (composer.consume(app.theme.SpacingLocals.spacing) as app.theme.AppSpacing).itemSpacing
                    ),
                    androidx.compose.ui.Alignment.Start, composer, 0
                )
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposedModifierKt.c(composer, androidx.compose.ui.Modifier)
                val constructor = ComposeUiNode.Companion.Constructor
                // If u() returns null, v2_2.b() is called and the branch throws, so no node is
                // created and no text is emitted.
                if (composer.applier == null) {
                    v2_2.b()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // These five NodeUpdater calls run in this fixed order on both paths, whether
                // m(constructor) or A() ran above.
                adapters.NodeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                adapters.NodeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                adapters.NodeUpdater.setHash(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                adapters.NodeUpdater.init(composer, ComposeUiNode.Companion.h)
                adapters.NodeUpdater.set(composer, modifier, ComposeUiNode.Companion.SetModifier)
                (composer.consume(app.theme.ThemeDataLocals.themeData) as app.theme.ThemeData).extras
                // A blank SSID gives the bare title "Password Wi-Fi". Otherwise " - " and the
                // highlighted SSID are appended, so SSID "Home" gives "Password Wi-Fi - " followed
                // by the highlighted "Home".
                val title = androidx.compose.foundation.StringConcat.concat(
                    "Password Wi-Fi",
                    if (!wifi.ssid.isBlank()) " - " + CollectionUtils.highlightsFromIndex(0, wifi.ssid) else ""
                )
                val typographyLocal = app.theme.TypographyLocals.typography
                (composer.consume(typographyLocal) as app.theme.AppTypography).title
                x6_2.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    app.theme.AppTypography.Title.style(composer), composer, 0, 0, 131070)
                val password = wifi.password
                (composer.consume(typographyLocal) as app.theme.AppTypography).body
                x6_2.b(password, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    app.theme.AppTypography.Body.style(composer, 0), composer, 0, 0, 131070)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val channel = captured as BufferedChannel<*>
            kotlinx.coroutines.channels.a_2(channel, p1 as kotlinx.coroutines.selects.e_2<*>, p3)
        }
        // From PopupButtonLabel, moved here later (unchanged): the else kind.
        99 /* the else kind */ -> {
            val receiver = captured as rl.SsdpReceiver
            val sourceAddress = p1 as InetAddress
            val data = p2 as ByteArray
            val length = p3 as Int
            // Only packets of the receiver's address family are handled
            val matchesFamily = if (receiver.delegate.address == Address.IP_V4) {
                sourceAddress !is Inet6Address
            } else {
                sourceAddress !is Inet4Address
            }
            if (matchesFamily) {
                // An IOException from parsing or from either callback drops the packet. Other
                // exceptions are not caught here.
                try {
                    val message = receiver.createMessage(length, data)
                    // onReceive sees every parsed packet, including M-SEARCH and rejected ones.
                    // Only the listener call below is filtered.
                    receiver.onReceive.invoke(message)
                    // M-SEARCH requests never reach the listener. A packet with a reject reason is
                    // dropped. Otherwise, byebye notifications skip the location check, and every
                    // other packet needs a location that LocationChecks does not flag as invalid.
                    if (message.packet.startLine.method != "M-SEARCH") {
                        if (message.header.rejectReason() != null) {
                            Arrays.copyOf(arrayOfNulls<Any>(0), 0)
                        } else if (message.header.nts == "ssdp:byebye" ||
                            !app.util4.LocationChecks.isInvalidLocation(message, sourceAddress)
                        ) {
                            receiver.listener?.invoke(message)
                        }
                    }
                } catch (e: IOException) {
                    // Malformed packets are ignored
                }
            }
            Unit
        }
        else -> null
    }
}
