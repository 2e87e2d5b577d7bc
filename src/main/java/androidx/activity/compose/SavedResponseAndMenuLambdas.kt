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

// App lambdas of two captures, selected by [kind]; only the kinds that callers build are here.
class SavedResponseAndMenuLambdas(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        // ModemRepository.observeResponse: a response put on the line's subject goes on; before any,
        // the response saved for the line [argument] in the files [target], if there is one.
        7 -> if (value is Some<*>) value else Option.fromNullable((target as ModemFiles).loadSaveResponse(argument as String).getOrNull())
        // The settings menu's rows (the lazy list's content, [value] its scope): one SettingsItem a
        // menu entry of the state [target], in its order, with the settings navigation [argument].
        10 -> (value as LazyListScope).items((target as SettingsMenuViewModel.MenuState).items) { item ->
            SettingsItem(Modifier, argument as NavHostController, item)
        }
        else -> throw IllegalArgumentException("SavedResponseAndMenuLambdas kind $kind")
    }
}
