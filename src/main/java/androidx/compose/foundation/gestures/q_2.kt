@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures

import androidx.compose.material3.x6_2
import it.ixdevex.centoottantasette.model.ui.Popup
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import net.mm2d.upnp.internal.server.Address

/**
 * One Function3 backs several lambdas. caseId picks the body and captured holds that body's single
 * captured value, so each branch casts captured and the arguments to its own types. Any caseId
 * above 3 runs the SSDP branch.
 */
class q_2(
    val captured: Any?,
    val caseId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? = when (caseId) {
        1 -> {
            val button = captured as Popup.Button
            val composer = p2 as androidx.compose.runtime.Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Upper-casing with Locale.ROOT keeps the label independent of the device
                // language, so a Turkish locale does not change how "i" is converted.
                val label = androidx.compose.foundation.lazy.x_2.y(composer, button.text).uppercase(Locale.ROOT)
                (composer.consume(app.theme.TypographyLocals.typography) as app.theme.AppTypography).label
                x6_2.b(label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    app.theme.AppTypography.Label.style(composer), composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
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
    }
}
