/*
 * Creates two composable lambdas once, as untracked shared instances, each under its own fixed key
 * and built from a helper object.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import app.helpers.BackgroundOrCancelButton
import app.compose.lambdas.UiLambda

object ComposableSingletons {
    val lambda1 = composableLambdaInstance(-28038222, false, BackgroundOrCancelButton(1))
    val lambda2 = composableLambdaInstance(-1531678663, false, UiLambda(4, 0.toByte()))
}
