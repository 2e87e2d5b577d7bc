package app.ui.lambdas

import androidx.compose.runtime.internal.composableLambdaInstance
import app.internal.OpLambda
import app.internal.StateLambda

/**
 * Composable lambda singletons, created once and shared by the composables using them.
 */
object ComposableLambdas {

  /**
   * The integer keys identify each lambda to the Compose runtime, so they must stay distinct and
   * unchanged.
   */
  val lambdaTwoArgs =
    composableLambdaInstance(-724133225, false, StateLambda(2))

  val lambdaOneArg =
    composableLambdaInstance(-1540097266, false, OpLambda(1))

  val lambdaRuntimeOneArg =
    composableLambdaInstance(-1370845681, false, androidx.compose.runtime.h_2(1))
}
