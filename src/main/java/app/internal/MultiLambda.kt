/*
 * Runs one of seven two-argument lambda bodies, chosen by k, over the two values p0 and p1
 * captured at construction. Branch 0 is a fold step: it writes each context element it receives
 * into a shared array, using a shared counter as the index. The other branches are composable
 * bodies. In those, a0 is the Composer, and branches 1 and 3 also read their int flags from a1.
 * The rest ignore a1, forward p0 and p1 to a composable function and pass updateChangedFlags(1).
 * Every branch returns Unit, and a cast fails with ClassCastException when the captured or passed
 * values have other types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.internal

import android.content.Context
import androidx.compose.foundation.text.contextmenu.internal.PermissionAndDeviceScreenContents
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.ui.components.TextProvider
import composition.ComposableLambdas
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.ui.HomeItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.AppLinkRow
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel
import it.ixdevex.centoottantasette.ui.settings.notifications.ui.NotificationEntryList
import theme.LocalTextStyles
import theme.TextStyles
import app.theme.ThemeProvider
import wifiqr.QrWifiContent
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// Several two-argument lambdas share this class; [k] selects which body runs.
class MultiLambda(val k: Int, val p0: Any?, val p1: Any?) : Function2<Any?, Any?, Any?> {

    // The second argument is ignored.
    constructor(p0: Any?, ignored: Int, k: Int, p1: Any?) : this(k, p0, p1)

    /**
     * Any k outside 0 to 5, including negative values, falls through to the last branch.
     */
    override fun invoke(a0: Any?, a1: Any?): Any? {
        return when (k) {
            // Each call writes a1 at the counter's current value and then increments it, so
            // repeated calls fill slots 0, 1, 2 in order. For example, with the counter at 0, a1
            // goes to slot 0 and the counter becomes 1. Once the counter reaches the array length,
            // the next write throws.
            0 -> {
                (p0 as Array<CoroutineContext>)[(p1 as Ref.IntRef).element++] = a1 as CoroutineContext.Element
                Unit
            }
            1 -> {
                val compose = a0 as Composer
                // Both checks passed to C come from the low bits of this int. For example, a value
                // of 2 gives a first argument of 0 and a second argument of false.
                val intValue = a1 as Int
                // Runs the body only when the composer asks for it; otherwise skips to the end of the group.
                if (compose.C(intValue and 1, (intValue and 3) != 2)) {
                    // The text is resolved again from the provider and context each time the body
                    // runs.
                    val text = (p0 as TextProvider).resolve(p1 as Context)
                    (compose.M(LocalTextStyles) as TextStyles).sans
                    x6_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyles.SansStyles.displaySmall(compose, 0), compose, 0, 0, 131070)
                } else {
                    compose.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // a1 is not read here, so the caller's flags never reach HomeItem.
                HomeItem(p0 as Modifier, p1 as HomeFragmentViewModel.OnClickHandler, a0 as Composer, updateChangedFlags(1))
                Unit
            }
            3 -> {
                val compose = a0 as Composer
                val intValue = a1 as Int
                if (compose.C(intValue and 1, (intValue and 3) != 2)) {
                    // The inner content is built from the fragment and view in p0 and p1. It is
                    // wrapped by rememberLambda under a fixed key and handed to provideTheme as
                    // the themed content.
                    ThemeProvider.provideTheme(null, null, null, null, null, ComposableLambdas.rememberLambda(413435351, PermissionAndDeviceScreenContents(5, p0 as DeviceDetailModemFragment, p1 as ComposeView), compose), compose, 196608, 31)
                } else {
                    compose.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val compose = a0 as Composer
                // Unlike the other branches, p0 is the click callback and p1 is the Modifier.
                AppLinkRow(updateChangedFlags(1), compose, p1 as Modifier, p0 as () -> Unit)
                Unit
            }
            5 -> {
                NotificationEntryList(p0 as Modifier, p1 as List<*>, a0 as Composer, updateChangedFlags(1))
                Unit
            }
            else -> {
                // This branch handles every unmatched k. It passes the captured ui state straight
                // to QrWifiContent.
                QrWifiContent(p0 as Modifier, p1 as QrScanViewModel.UiState, a0 as Composer, updateChangedFlags(1))
                Unit
            }
        }
    }
}
