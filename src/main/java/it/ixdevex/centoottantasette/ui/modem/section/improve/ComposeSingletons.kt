/*
 * Keeps one shared composable lambda that wraps UiLambda(3) and is created once, the first time
 * the object is used.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.compose.lambdas.UiLambda

object ComposeSingletons {
    val composableLambda: ComposableLambdaImpl = ComposableLambdaImpl((946359603), (UiLambda(3)), (false))
}
