/*
 * Holds one box-scoped composable lambda that calls PrivacyPolicyTitle, reused by the sync screen.
 */
package devicesync.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableLambdaHolder {
    val contentLambda: @Composable BoxScope.() -> Unit = {
        PrivacyPolicyTitle()
    }
}
