/*
 * Handles two cases chosen by kind when invoked as a three-argument function. With kind 0 the
 * arguments are read as an SslErrorHandler and a nullable SslError, and the error's URL,
 * certificate and primary error code are put into one multi-line message. Any other kind shows
 * Wi-Fi credentials: arg must be WifiCredentials, scope a p_2, composer a Composer and changed an
 * Int mask. It emits a layout node whose children are a title built from the network name and the
 * password.
 */
package app.webview.compose

import android.net.http.SslError
import android.webkit.SslErrorHandler
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import adapters.ComposeUpdater
import it.ixdevex.centoottantasette.utils.TextHighlightsKt
import theme.AppSpacing
import theme.AppSpacingLocals
import theme.AppThemeLocals
import theme.AppTypography
import theme.AppTypographyLocals
import wifi.WifiCredentials

public class WebViewDialogLambda(
    val arg: Any?,
    val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                val reason0 = composer as SslErrorHandler
                val reason = changed as SslError?
                val originalUrl = reason?.url
                val certificate = reason?.certificate
                val primaryError = reason?.primaryError
                // Only logs the error; the handler is left untouched
                ns.a_2.a.b("Webview Received Ssl Error:\n URL: $originalUrl\n Certificate: $certificate\n Primary Error: $primaryError\n ")
            }
            else -> {
                // Each cast throws ClassCastException if the caller passes another type, so the
                // argument order is fixed.
                val st = arg as WifiCredentials
                val cert = scope as p_2
                val reason = composer as Composer
                val reason0 = changed as Int
                // reason.C receives bit 0 of the mask first and the 0x11 test second. For changed
                // = 16 the arguments are (0, false).
                if (reason.C(reason0 and 1, (reason0 and 0x11) != 16)) {
                    // Column node holding the title and the password
                    val columnPolicy = v_2.a(
                        e_2.g((reason.M(AppSpacingLocals.LocalAppSpacing) as AppSpacing).contentSpacing),
                        Alignment.Start,
                        reason,
                        0
                    )
                    val keyHash = reason.w().hashCode()
                    val localMap = reason.y()
                    val modifier = ComposedModifierKt.c(reason, Modifier)
                    val factory = ComposeUiNode.Companion.Constructor
                    // When u() returns null, v2_2.b() is called and a NullPointerException is
                    // thrown, so none of the node steps below run.
                    if (reason.u() == null) {
                        v2_2.b()
                        throw NullPointerException()
                    }
                    reason.s()
                    if (reason.n()) {
                        reason.m(factory)
                    } else {
                        reason.A()
                    }
                    // The node receives its measure policy, resolved locals, key hash, reconcile
                    // step and modifier in the same order on every pass through this branch.
                    ComposeUpdater.set(reason, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    ComposeUpdater.set(reason, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    ComposeUpdater.setCompositeKeyHash(reason, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    ComposeUpdater.reconcile(reason, ComposeUiNode.Companion.h)
                    ComposeUpdater.set(reason, modifier, ComposeUiNode.Companion.SetModifier)
                    reason.M(AppThemeLocals.LocalAppColors)
                    // A blank network name drops the suffix. A name of "  " gives "Password
                    // Wi-Fi", while "Casa" gives "Password Wi-Fi - " followed by whatever
                    // formatText(0, "Casa") returns.
                    val text = "Password Wi-Fi" + (if (!st.networkName.isBlank()) " - " + TextHighlightsKt.formatText(0, st.networkName) else "")
                    val typographyLocal = AppTypographyLocals.LocalAppTypography
                    reason.M(typographyLocal)
                    x6_2.b(
                        text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        AppTypography.Title.bold(reason), reason, 0, 0, 131070
                    )
                    // The password is passed through unchanged. Its call differs from the title's
                    // call only in the text and the style.
                    val password = st.password
                    reason.M(typographyLocal)
                    x6_2.b(
                        password, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        AppTypography.Value.regular(reason, 0), reason, 0, 0, 131070
                    )
                    reason.J()
                } else {
                    reason.v()
                }
            }
        }
    }
}
