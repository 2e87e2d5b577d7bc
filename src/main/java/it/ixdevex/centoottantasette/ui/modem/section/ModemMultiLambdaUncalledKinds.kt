package it.ixdevex.centoottantasette.ui.modem.section

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.node.f_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ui.ChatbotLifecycleHandler
import android.app.Activity
import kotlin.math.roundToInt

// Kinds of ModemMultiLambda that nothing in the tree constructs, moved here unchanged from ModemMultiLambda.kt.
object ModemMultiLambdaUncalledKinds {
    fun kinds(caseId: Int, captureA: Any?, captureB: Any?, captureC: Any?, argument: Any?): Any? {
        when (caseId) {
            1 -> {
                val webViewState = captureA as ChatbotWebViewViewModel.WebViewState
                val activity = captureB as Activity
                val text = captureC as String
                val scope = argument as LifecycleResumePauseEffectScope
                return ChatbotLifecycleHandler(scope, webViewState, activity, text)
            }
            2 -> {
                val measureScope = captureA as j0_2
                val node = captureB as s1.o_2
                val placeable = captureC as Placeable
                val placementScope = argument as Placeable.PlacementScope
                val offset = if (measureScope.S0()) {
                    node.A0.b().f(node.A0.e.value)
                } else {
                    node.A0.d()
                }
                // The x offset is negated only for a horizontal orientation in a right-to-left
                // layout. Vertical placement is never mirrored.
                val xDirection = if (f_2.f(node).M0 == LayoutDirection.Rtl &&
                    node.C0 == Orientation.Horizontal
                ) {
                    -1.0f
                } else {
                    1.0f
                }
                val orientation = node.C0
                // Only one axis gets the offset. For example, an offset of 12.4 in a horizontal
                // right-to-left layout places at x = -12, y = 0. For a vertical orientation it
                // places at x = 0, y = 12.
                val xOffset = if (orientation == Orientation.Horizontal) xDirection * offset else 0.0f
                val yOffset = if (orientation != Orientation.Vertical) 0.0f else offset
                placementScope.c = true
                placementScope.m(placeable, xOffset.roundToInt(), yOffset.roundToInt(), 0.0f)
                placementScope.c = false
                return Unit
            }
            else -> return null
        }
    }
}
