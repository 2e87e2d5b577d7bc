/*
 * Turns one speed-test listener callback into the resumption of a suspended coroutine. Progress
 * values are written into two shared holders before resuming, and an error resumes with an
 * exception.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.SpeedTestInfo.SpeedTestListener

class SpeedTestCallback(
    private val firstValue: Ref.DoubleRef,
    private val secondValue: Ref.DoubleRef,
    private val continuation: Continuation<Unit>
) : SpeedTestListener {
    override fun onProgress(first: Double, second: Double) {
        firstValue.element = first
        secondValue.element = second
        // A Continuation may be resumed only once, and a second onProgress or onError call throws
        // IllegalStateException.
        continuation.resume(Unit)
    }

    override fun onError(errorMessage: String) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
