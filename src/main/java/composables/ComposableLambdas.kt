package composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** The remembered composable lambdas of code written in the Composer's form (the help videos' cards). */
object ComposableLambdas {

    /** [block] as a composable lambda under [key], remembered in [composer]'s composition. */
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        composableLambda(composer, key, true, block)
}
