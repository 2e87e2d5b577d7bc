/*
 * Serves one waiting request for a fixed frame time: it calls the request's b function with that
 * time and resumes the request's continuation a with the outcome.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.ResultKt;

public final class d_2 implements Function1 {
    public final long c;

    public d_2(long c) {
        this.c = c;
    }

    @Override
    public final Object invoke(Object obj) {
        long frameNanos = this.c;
        e_2.a_2 request = (e_2.a_2) obj;
        Function1 onFrame = request.b;
        // A request that lacks either b or a is skipped without error.
        if (onFrame != null) {
            kotlinx.coroutines.i continuation = request.a;
            if (continuation != null) {
                Object result;
                // Exceptions from onFrame are wrapped as a failed Result, so they reach the
                // resumed coroutine rather than the caller of invoke.
                try {
                    result = Result.constructor_impl(onFrame.invoke(frameNanos));
                } catch (Throwable e) {
                    result = Result.constructor_impl(ResultKt.createFailure(e));
                }
                continuation.resumeWith(result);
            }
        }
        return Unit.INSTANCE;
    }
}
