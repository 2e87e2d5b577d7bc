package app.internal

import kotlin.coroutines.CoroutineContext

/**
 * resumeWith takes Any?, so no Result type is enforced on callers.
 */
public interface Continuation2<T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public val context: CoroutineContext

    /**
     * Resumes the corresponding coroutine with [result].
     */
    public fun resumeWith(result: Any?)
}
