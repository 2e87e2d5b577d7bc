package androidx.compose.animation.core

import androidx.navigation.NavController
import functional.Either
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class FwaErrorLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        // ModemRepository2.getCompanyInfo: the company's lines; a refused request fails the Single.
        25 -> when (val result = value as Either<*, *>) {
            is Either.Success<*> -> result.value
            is Either.Failure<*> -> throw result.value as Throwable
        }
        // The settings menu's notifications entry.
        24 -> (value as NavController).navigate(SettingsScreen.NOTIFICATIONS.route)
        // The FWA wizard's errors that offer no action (the error alert only confirms the
        // modem-discovery and not-logged errors): nothing to do with the context.
        18 -> Unit
        // The slow-internet wizard's velox poll (s_2 kind 5) stops at its first final state.
        16 -> value !is it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel.UiState.Initial
        else -> throw IllegalArgumentException("FwaErrorLambdas kind $kind")
    }
}
