package androidx.compose.foundation.gestures

import android.view.View
import androidx.compose.foundation.layout.a3_2
import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.State
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import java.net.NetworkInterface
import kotlin.NoWhenBranchMatchedException
import net.mm2d.upnp.internal.server.Address
import unnamed.GetManagedDeviceResponse

/**
 * Kinds of ManagedDeviceCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ManagedDeviceCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
        0 -> {
            val scope = capturedFirst as e0_2
            val logic = capturedSecond as x0_2
            val event = p1 as p_2.b_2
            // The sign reverses the offset when event.b is true. The offset is then passed to
            // copy, which takes different arguments for Horizontal and for any other orientation.
            val sign = if (event.b) -1.0f else 1.0f
            val offset = event.a
            scope.b(
                1,
                g2.Offset.scale(
                    sign,
                    if (logic.d == Orientation.Horizontal) g2.Offset.copy(offset, 0.0f, 1) else g2.Offset.copy(offset, 0.0f, 2)
                )
            )
            Unit
        }
        1 -> {
            val node = capturedFirst as androidx.compose.foundation.layout.OffsetNode
            val placeable = capturedSecond as androidx.compose.ui.layout.Placeable
            val placementScope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
            // Both branches place the placeable at A0 and B0 converted with i1; only the placement
            // call changes with C0.
            if (node.rtlAware) {
                placementScope.run { placeable.placeRelative(
                    placementScope.run { node.x.roundToPx() }, placementScope.run { node.y.roundToPx() }
                ) }
            } else {
                placementScope.run { placeable.place(placementScope.run { node.x.roundToPx() }, placementScope.run { node.y.roundToPx() }, 0.0f) }
            }
            Unit
        }
        2 -> {
            val holder = capturedFirst as b3_2
            val view = capturedSecond as View
            holder.a(view)
            a3_2(holder, view)
        }
        3 -> {
            val state: State<*> = capturedFirst as androidx.compose.runtime.MutableState<*>
            val placeables = capturedSecond as ArrayList<*>
            val placementScope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
            val placeAll = ViewModelCallbacks(placeables, 1)
            // The flag c is true only while placeAll runs and is reset right after it.
            placementScope.motionFrameOfReferencePlacement = true
            placeAll.invoke(placementScope)
            placementScope.motionFrameOfReferencePlacement = false
            state.value
            Unit
        }
        4 -> {
            val scope = capturedFirst as TextLinkScope?
            val onTextLayout = capturedSecond as Function1<Any?, Any?>?
            val layoutResult = p1 as androidx.compose.ui.text.TextLayoutResult
            // Both receivers are optional. The scope gets the layout result before the caller's
            // onTextLayout does.
            if (scope != null) {
                scope.textLayoutResult = (layoutResult)
            }
            onTextLayout?.invoke(layoutResult)
            Unit
        }
        5 -> {
            val colorState = capturedFirst as State<*>
            val dotRadiusState = capturedSecond as State<*>
            val drawScope = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
            val strokeWidth = drawScope.run { androidx.compose.ui.unit.Dp(2f).toPx() }
            val color = (colorState.value as androidx.compose.ui.graphics.Color)
            val iconSize = androidx.compose.material3.tokens.RadioButtonTokens.IconSize
            val two = 2f
            // The ring is inset by half the stroke so the stroke stays inside the icon. For
            // example, a 20 dp icon at density 1 with a 2 px stroke gives a radius of 10 − 1 = 9
            // px.
            val outerRadius = drawScope.run { (iconSize / two).toPx() }
            val halfStroke = strokeWidth / two
            drawScope.drawCircle(
                color, outerRadius - halfStroke, style = androidx.compose.ui.graphics.drawscope.Stroke(strokeWidth)
            )
            // The inner dot is only drawn while its radius is positive
            if ((dotRadiusState.value as androidx.compose.ui.unit.Dp).value.compareTo(0f) > 0) {
                drawScope.drawCircle(
                    (colorState.value as androidx.compose.ui.graphics.Color),
                    drawScope.run { (dotRadiusState.value as androidx.compose.ui.unit.Dp).toPx() } - halfStroke,
                    style = androidx.compose.ui.graphics.drawscope.Fill
                )
            }
            Unit
        }
        7 -> {
            val device = capturedFirst as RepeaterDevice
            val password = capturedSecond as String?
            val response = p1 as AGSaveResponse
            // Only the first repeater with the same id gets the password, and a null password is
            // stored as is. With no match, the response is left unchanged.
            response.repeaterDevice.firstOrNull { it.id == device.id }?.passw = password
            Unit
        }
        8 -> {
            val destination = capturedFirst as androidx.navigation.NavDestination?
            val state = (capturedSecond as androidx.navigation.NavController)
            val options = p1 as androidx.navigation.NavOptionsBuilder
            val builder = options.builder
            // Both transition animations are turned off for this navigation.
            builder.setEnterAnim(0)
            builder.setExitAnim(0)
            if (destination is androidx.navigation.NavGraph) {
                // Pop up to the start destination unless the target already holds the current destination
                val inCurrentGraph = androidx.navigation.NavDestination.Companion.run { destination.hierarchy }
                    .any { it == state.currentDestination?.parent }
                if (!inCurrentGraph) {
                    // The last element of the sequence, starting from the root graph, is the
                    // pop-up target. The state of the popped destinations is saved.
                    val startDestination =
                        generateSequence<Any>(state.graph, app.dispatch3.StartDestinationStep(16)).last() as androidx.navigation.NavDestination
                    options.popUpToId = startDestination.id
                    options.inclusive = false
                    val popUpTo = androidx.navigation.PopUpToBuilder()
                    popUpTo.saveState = true
                    options.inclusive = popUpTo.inclusive
                    options.saveState = true
                }
            }
            Unit
        }
        9 -> {
            val executors = capturedFirst as g6.TaskExecutors
            val listener = capturedSecond as app.dispatch3.MessageListener?
            val networkInterface = p1 as NetworkInterface
            // Receivers built here are always IPv4.
            val address = Address.IP_V4
            try {
                val receiver = rl.SsdpReceiver(executors, address, networkInterface)
                receiver.listener = listener
                receiver
            } catch (e: IllegalArgumentException) {
                androidx.compose.foundation.gestures.snapping.e_2.k()
                null
            }
        }
        else -> null
    }
}
