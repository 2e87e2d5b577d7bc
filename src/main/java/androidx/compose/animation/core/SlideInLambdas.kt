package androidx.compose.animation.core

import androidx.compose.animation.slideInHorizontally

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class SlideInLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The start screens' enter transition: the new screen slides in from the right in 300 ms.
            9 -> slideInHorizontally(tween(300), SlideOutLambdas(7) as (Int) -> Int)
            // ModemRepository's host sync: the result of one host's home network update, Unit on a success.
            20 -> when (val result = value as functional.Either<*, *>) {
                is functional.Either.Success<*> -> functional.Either.Success(Unit)
                is functional.Either.Failure<*> -> result
            }
            // ModemRepository2.getAppInfo: the user's info; a refused user fails the Single.
            21 -> when (val result = value as functional.Either<*, *>) {
                is functional.Either.Success<*> -> result.value
                is functional.Either.Failure<*> -> throw result.value as Throwable
            }
            // The settings menu's privacy entry.
            19 -> (value as androidx.navigation.NavController).navigate(it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen.PRIVACY.route)
            // The slow-internet wizard's velox poll (s_2 kind 5) hands on its final states only.
            10 -> value !is it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel.UiState.Initial
            else -> throw IllegalArgumentException("SlideInLambdas kind $kind")
        }
    }
}
