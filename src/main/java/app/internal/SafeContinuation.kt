@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.internal

import frames.StackFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * Wraps a delegate [Continuation2] together with its initial result.
 */
class SafeContinuation<T>(
    @JvmField val delegate: Continuation2<T>,
    result: CoroutineSingletons
) : Continuation2<T>, StackFrame {

    /**
     * Result can be in the following states:
     *  - `UNDECIDED`: neither resumed nor suspended yet;
     *  - `COROUTINE_SUSPENDED`: "suspended at await";
     *  - `RESUMED`: the delegate has been resumed;
     *  - any other value: resumed with that value before suspending.
     */
    @Volatile
    private var result: Any? = result

    // Not meant to be called; always throws.
    constructor() : this(throw NullPointerException(), CoroutineSingletons.UNDECIDED)

    /**
     * A resume before getOrThrow stores the result for getOrThrow to return directly. A resume
     * after suspension marks the state RESUMED and forwards to the delegate. Any further resume
     * throws.
     */
    override fun resumeWith(result: Any?) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                cur === CoroutineSingletons.UNDECIDED -> {
                    // A failed CAS means getOrThrow changed the state concurrently. The loop
                    // rereads and takes the other path.
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, result)) return
                }
                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> {
                    if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                        delegate.resumeWith(result)
                        return
                    }
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // This CAS fails only if resumeWith stored a value in between. The reread below then
            // returns that value.
            if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED))
                return CoroutineSingletons.COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        when {
            result === CoroutineSingletons.RESUMED -> return CoroutineSingletons.COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            // A stored failure is rethrown on the calling thread instead of being returned.
            result is Result.Failure -> throw result.exception
            else -> return result // either COROUTINE_SUSPENDED or data
        }
    }

    override val context: CoroutineContext
        get() = delegate.context

    /**
     * A delegate that is not a StackFrame gives null.
     */
    override val callerFrame: StackFrame?
        get() = delegate as? StackFrame

    override fun toString(): String = "SafeContinuation for $delegate"

    companion object {
        /**
         * The updater finds the field by the string "result". Renaming the field makes newUpdater
         * fail when the class initializes.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation::class.java, Any::class.java, "result") as AtomicReferenceFieldUpdater<SafeContinuation<*>, Any?>
    }
}
