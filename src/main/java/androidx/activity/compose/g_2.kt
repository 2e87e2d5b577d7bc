package androidx.activity.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.ui.settings.SettingsItem
import ui.settings.SettingsMenuViewModel

// One-argument lambdas of the app, selected by [c]; only the kinds that callers build are here.
class g_2(@JvmField val c: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        when (c) {
            // The settings menu's rows: one SettingsItem a menu entry, in the state's order.
            10 -> scope.items((a as SettingsMenuViewModel.MenuState).items) { item ->
                SettingsItem(Modifier, b as NavHostController, item)
            }
            else -> throw IllegalArgumentException("g_2 kind $c")
        }
    }
}
