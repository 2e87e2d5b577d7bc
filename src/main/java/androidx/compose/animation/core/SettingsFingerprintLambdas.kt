package androidx.compose.animation.core

import androidx.navigation.NavController
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class SettingsFingerprintLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        // The settings menu's fingerprint entry.
        19 -> (value as NavController).navigate(SettingsScreen.FINGERPRINT.route)
        else -> throw IllegalArgumentException("SettingsFingerprintLambdas kind $kind")
    }
}
