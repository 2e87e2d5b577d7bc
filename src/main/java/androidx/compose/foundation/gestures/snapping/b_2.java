/*
 * Effect body that wraps the current-result state in a TaggedCallback and passes the key, contract
 * and callback to the registry's d. It stores the returned handle in the holder's a and returns an
 * ApplicationProviders over that holder; the argument is only cast.
 */
package androidx.compose.foundation.gestures.snapping;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.s0_2;

import app.dispatch.TaggedCallback;

public final class b_2 implements kotlin.jvm.functions.Function1 {
    public final a_2 c;
    public final e.e_2 e;
    public final String k;
    public final f.a_2 v;
    public final MutableState H;

    public b_2(a_2 holder, e.e_2 activityResultRegistry, String key, f.a_2 contract, MutableState currentOnResult) {
        this.c = holder;
        this.e = activityResultRegistry;
        this.k = key;
        this.v = contract;
        this.H = currentOnResult;
    }

    @Override
    public final Object invoke(Object useless) {
        s0_2 DisposableEffect = (s0_2) useless;
        TaggedCallback taggedCallback = new TaggedCallback(H, 1);
        e.g_2 registered = e.d(k, v, taggedCallback);
        c.a = registered;
        return new ApplicationProviders(c);
    }
}
