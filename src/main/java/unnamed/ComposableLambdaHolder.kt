/*
 * Creates one composable lambda once and keeps it in a static field that all callers share.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.runtime.internal.ComposableLambdaImpl

internal object ComposableLambdaHolder {
    @JvmField
    val composableLambda = ComposableLambdaImpl(
        1674552402,
        ComposableLambdaBody(0, 0.toByte()),
        false
    )
}
