package androidx.compose.animation.core

import android.content.Context
import androidx.navigation.NavController
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class HomeCardLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The home's TIM Business card (logged out): opens that app through the main screen.
            19 -> (value as Context as MainActivity).onItemClick(Action.OpenApp(Action.APP_PACKAGE_TIM_BUSINESS))
            // The home's technical assistance card (no usable line): the assistance tab.
            20 -> (value as Context as MainActivity).onItemClick(Action.Generic("action_assistance_section"))
            // The settings menu's terms and conditions entry.
            26 -> (value as NavController).navigate(SettingsScreen.TERMS_AND_CONDITIONS.route)
            else -> throw IllegalArgumentException("HomeCardLambdas kind $kind")
        }
    }
}
