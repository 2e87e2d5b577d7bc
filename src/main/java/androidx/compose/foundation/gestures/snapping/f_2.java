/*
 * Effect body that passes one enabled flag to f on both callbacks of the shared holder, a then b,
 * and returns an i$a built from the effect scope and that holder.
 */
package androidx.compose.foundation.gestures.snapping;

public final class f_2 implements kotlin.jvm.functions.Function1 {
    public final l_2 c;
    public final boolean e;

    public f_2(l_2 callbackHolder, boolean enabled) {
        this.c = callbackHolder;
        this.e = enabled;
    }

    @Override
    public final Object invoke(Object useless) {
        androidx.lifecycle.compose.i effectScope = (androidx.lifecycle.compose.i) useless;
        l_2 callbackHolder = this.c;
        b.t_2 backCallback = callbackHolder.a;
        boolean enabled = this.e;
        backCallback.f(enabled);
        callbackHolder.b.f(enabled);
        return new i$a(effectScope, callbackHolder);
    }
}
