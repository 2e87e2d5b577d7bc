/*
 * Effect callback that launches the transition's animateTo coroutine in the captured scope and
 * returns a new Transition$e. UNDISPATCHED start makes the coroutine run in the caller's thread
 * until its first suspension.
 */
package androidx.compose.animation.core;

import kotlinx.coroutines.CoroutineStart;

public final class j1_2 implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Transition transition;

    public j1_2(kotlinx.coroutines.CoroutineScope scope, Transition transition) {
        this.scope = scope;
        this.transition = transition;
    }

    @Override
    public final Object invoke(Object p1) {
        androidx.compose.runtime.s0_2 effectScope = (androidx.compose.runtime.s0_2) p1;
        CoroutineStart start = CoroutineStart.UNDISPATCHED;
        Transition$animateTo$1$1$1 block = new Transition$animateTo$1$1$1(this.transition, null);
        kotlinx.coroutines.e_2.c(this.scope, null, start, block, 1);
        return new Transition$e();
    }
}
