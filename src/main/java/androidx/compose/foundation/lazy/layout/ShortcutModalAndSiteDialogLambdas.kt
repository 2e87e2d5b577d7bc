/*
 * Dispatches two-argument calls by kind. Kind 0 forwards a Composer and flags to a wrapped
 * composable lambda. Kind 2 writes a summary string into the reminder text view of a Wi-Fi network
 * detail fragment. Any other kind composes ShortcutModalContent from the current value of a State.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.layout

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.ui.home.ui.ShortcutModalContent
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import kotlin.jvm.functions.Function2

/**
 * Two-argument callback whose body is picked by [kind]; [captured] is the value it closes over.
 */
class ShortcutModalAndSiteDialogLambdas(
    val captured: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // Content wrapper: always runs the first body, the flags are not kept.
    internal constructor(content: ComposableLambdaImpl, changed: Int) : this(content as Any?, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (captured as ComposableLambdaImpl).invoke(p1 as Composer, p2 as Int)
                return Unit
            }
            2 -> {
                val fragment: Fragment = captured as WifiNetworkDetailFragment
                val type = p1 as SiteDialogAdapter.ListType
                val summary = p2 as String
                // requireView throws IllegalStateException when the fragment has no view, so this
                // must run only while the view exists.
                fragment.requireView().findViewById<TextView>(R.id.wifi_reminder_selected).text = summary
                return Unit
            }
            else -> {
                val state = captured as State<*>
                val composer = p1 as Composer
                val flags = p2 as Int
                // The low two bits of flags decide whether work is needed. flags 2 gives false and
                // lets the composer skip, while 0, 1 or 3 give true. state.value is read inside
                // the lambda, so the content follows that State.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    (@Composable { ShortcutModalContent(
                        Modifier,
                        state.value as HomeShortcutModalViewModel.ShortcutModalData,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    // Skipping still has to close the group so the composer's slot positions stay
                    // aligned.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
