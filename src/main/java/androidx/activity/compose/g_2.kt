package androidx.activity.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.ui.settings.SettingsItem
import arrow.core.Option
import arrow.core.Some
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import ui.settings.SettingsMenuViewModel

// App lambdas of two captures, selected by [c]; only the kinds that callers build are here.
class g_2(@JvmField val c: Int, @JvmField val e: Any?, @JvmField val f: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (c) {
        // ModemRepository.observeResponse: a response put on the line's subject goes on; before any,
        // the response saved for the line [f] in the files [e], if there is one.
        7 -> if (value is Some<*>) value else Option.fromNullable((e as ModemFiles).loadSaveResponse(f as String).getOrNull())
        // The settings menu's rows (the lazy list's content, [value] its scope): one SettingsItem a
        // menu entry of the state [e], in its order, with the settings navigation [f].
        10 -> (value as LazyListScope).items((e as SettingsMenuViewModel.MenuState).items) { item ->
            SettingsItem(Modifier, f as NavHostController, item)
        }
        else -> throw IllegalArgumentException("g_2 kind $c")
    }
}
