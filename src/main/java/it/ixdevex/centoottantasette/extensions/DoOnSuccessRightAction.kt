/*
 * Runs a side-effect block on the value of a successful Either, does nothing for failures, and
 * returns nothing.
 */
package it.ixdevex.centoottantasette.extensions

import functional.Either

internal class DoOnSuccessRightAction(
    private val block: (Any) -> Unit
) : (Either<Any, Any>) -> Unit {
    override operator fun invoke(either: Either<Any, Any>) {
        if (either is Either.Success) {
            block(either.value)
        }
    }
}
