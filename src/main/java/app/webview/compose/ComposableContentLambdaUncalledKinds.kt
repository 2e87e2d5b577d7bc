package app.webview.compose

import actions.LoginBusinessActions
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import adapters.ComposeUpdater
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.login.business.LoginBusinessContentKt
import it.ixdevex.centoottantasette.ui.webview.WebViewViewModel
import it.ixdevex.centoottantasette.ui.webview.ui.WebViewContentKt
import state.LoginBusinessState
import theme.AppThemeLocals
import theme.AppTypography
import theme.AppTypographyLocals

/** Kinds 0 and 1 of ComposableContentLambda that nothing in the tree constructs, moved out of the class unchanged. */
object ComposableContentLambdaUncalledKinds {
    fun invokeKinds(kind: Int, first: Any?, second: Any?, scope: Any?, composer: Any?, changed: Any?): Any? = when (kind) {
            0 -> {
                // first and second must hold the types expected by kind. With a mismatch, these
                // casts throw ClassCastException before anything is drawn.
                val active0 = first as State
                val bounds = second as State
                val gradient = scope as p_2
                val bounds0 = composer as Composer
                val left = changed as Int
                // (left and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
                // example, left = 16 or 48 gives false, while left = 17 or 0 gives true.
                if (bounds0.shouldExecute((left and 0x11) != 16, left and 1)) {
                    WebViewContentKt.WebViewContent(
                        null,
                        active0.value as WebViewViewModel.UiState,
                        bounds.value as BaseViewModel.ScreenState,
                        bounds0,
                        0
                    )
                } else {
                    bounds0.v()
                }
            }
            1 -> {
                val active = first as LoginBusinessState
                val bounds = second as LoginBusinessActions
                val gradient = scope as p_2
                val bounds0 = composer as Composer
                val left = changed as Int
                if (bounds0.shouldExecute((left and 0x11) != 16, left and 1)) {
                    LoginBusinessContentKt.LoginBusinessContent(Modifier.fillMaxSize(), active, bounds, bounds0, 0)
                } else {
                    bounds0.v()
                }
            }
        else -> null
    }
}

/**
 * ComposableContentLambda's constructor for the login kind: it always stores kind 1, so a
 * LoginBusinessState and LoginBusinessActions pair is always handled by the login branch. Moved
 * here with that kind: nothing constructs it.
 */
fun ComposableContentLambda(first: LoginBusinessState, second: LoginBusinessActions) = ComposableContentLambda(1, first, second)
