/*
 * Restart lambda for x1_2.a. It keeps the transition, its d_2 state, the initial and target
 * states, the b0_2 spec and the caller's changed bits. When invoked with a Composer, it calls
 * x1_2.a again with all of them. The changed bits get their low bit set and are normalised through
 * updateChangedFlags first, and the Integer argument is ignored.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class s1_2 implements kotlin.jvm.functions.Function2 {
    public final Transition transition;
    public final Transition.d_2 transitionState;
    public final Object initialState;
    public final Object targetState;
    public final b0_2 spec;
    public final int changedBits;

    public s1_2(Transition transition, Transition.d_2 transitionState, Object initialState, Object targetState, b0_2 spec, int changedBits) {
        this.transition = transition;
        this.transitionState = transitionState;
        this.initialState = initialState;
        this.targetState = targetState;
        this.spec = spec;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        x1_2.a(this.transition, this.transitionState, this.initialState, this.targetState, this.spec, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
