/*
 * Restart lambda shared by two composables and selected by kind. Kind 0 calls Transition.a with
 * the stored argument; any other kind calls d_2.b with a j2_2 array and a content function. In
 * both cases the captured changed bits get their low bit set and pass through updateChangedFlags
 * before the call, and the Integer argument is ignored.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class k1_2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int changedBits;

    public k1_2(Object target, int changedBits, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only kind 0 is tested. Every other value treats target as a j2_2[] and argument as a
        // Function2, so a mismatched pair fails at the casts.
        switch (this.kind) {
            case 0:
                Transition transition = (Transition) this.target;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                transition.a(this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.j2_2[] values = (androidx.compose.runtime.j2_2[]) this.target;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.argument;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                androidx.compose.runtime.d0_2.b(values, content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
