/*
 * One composable lambda instance, created with the object, which LoginConsumerContent invokes as
 * the overlay's content.
 */
package it.ixdevex.centoottantasette.ui.login.consumer

import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.lambdas.MultiFunction2A

internal object LoginConsumerLambdas {
    // Composable content handed to LoadingStateOverlay.
    val loginConsumerLambda = composableLambdaInstance(663891675, false, MultiFunction2A(3))
}
