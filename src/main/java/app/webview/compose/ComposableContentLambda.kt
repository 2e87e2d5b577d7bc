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
import androidx.compose.runtime.State as n3_2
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

public class ComposableContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?, Any?) -> Unit {

    /**
     * This constructor always stores kind 1, so a LoginBusinessState and LoginBusinessActions pair
     * is always handled by the login branch.
     */
    constructor(first: LoginBusinessState, second: LoginBusinessActions) : this(1, first, second)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                // first and second must hold the types expected by kind. With a mismatch, these
                // casts throw ClassCastException before anything is drawn.
                val active0 = first as n3_2
                val bounds = second as n3_2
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
            else -> {
                // This branch handles every kind other than 0 and 1. Both strings may be null.
                val active0 = first as String?
                val bounds = second as String?
                val gradient = scope as p_2
                val bounds0 = composer as Composer
                val left = changed as Int
                if (bounds0.shouldExecute((left and 0x11) != 16, left and 1)) {
                    // Row node holding the version label and its value
                    val fillWidth = Modifier.fillMaxWidth(1.0f)
                    val rowPolicy = h2_2.a(e_2.f, Alignment.Top, bounds0, 6)
                    val keyHash = bounds0.w().hashCode()
                    val localMap = bounds0.y()
                    val modifier = ComposedModifierKt.c(bounds0, fillWidth)
                    val factory = ComposeUiNode.Companion.Constructor
                    // When u() returns null, v2_2.b() runs and then a NullPointerException is
                    // always thrown, so none of the row below is built.
                    if (bounds0.u() == null) {
                        v2_2.b()
                        throw NullPointerException()
                    }
                    bounds0.s()
                    // Exactly one of m(factory) or A() runs, and only after s(), in either case
                    // before the updater calls.
                    if (bounds0.n()) {
                        bounds0.m(factory)
                    } else {
                        bounds0.A()
                    }
                    ComposeUpdater.set(bounds0, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    ComposeUpdater.set(bounds0, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    ComposeUpdater.setCompositeKeyHash(bounds0, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    ComposeUpdater.reconcile(bounds0, ComposeUiNode.Companion.h)
                    ComposeUpdater.set(bounds0, modifier, ComposeUiNode.Companion.SetModifier)
                    bounds0.M(AppThemeLocals.LocalAppColors)
                    val typographyLocal = AppTypographyLocals.LocalAppTypography
                    bounds0.M(typographyLocal)
                    x6_2.b(
                        "Versione", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        AppTypography.Label.small(bounds0), bounds0, 6, 0, 131070
                    )
                    // For example, "1.2" and "34" give "1.2 (34)". Null values appear literally,
                    // so two nulls give "null (null)".
                    val versionText = "$active0 ($bounds)"
                    bounds0.M(typographyLocal)
                    x6_2.b(
                        versionText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        AppTypography.Body.medium(bounds0), bounds0, 0, 0, 131070
                    )
                    bounds0.J()
                } else {
                    bounds0.v()
                }
            }
        }
    }
}
