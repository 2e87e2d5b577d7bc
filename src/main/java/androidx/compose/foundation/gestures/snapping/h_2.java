/*
 * Restart callback that calls i.a again with the captured enabled flag, content and flags and the
 * Composer it is given; the Integer argument is only unboxed.
 */
package androidx.compose.foundation.gestures.snapping;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class h_2 implements kotlin.jvm.functions.Function2 {
    public final boolean c;
    public final kotlin.jvm.functions.Function0 e;
    public final int k;
    public final int v;

    public h_2(boolean enabled, kotlin.jvm.functions.Function0 content, int changed, int flags) {
        this.c = enabled;
        this.e = content;
        this.k = changed;
        this.v = flags;
    }

    @Override
    public final Object invoke(Object useless1, Object useless2) {
        Composer composer = (Composer) useless1;
        ((Integer) useless2).intValue();
        // ORing in 1 sets the low force bit, so the repeated call runs without skipping.
        int n10 = RecomposeScopeImplKt.updateChangedFlags(this.k | 1);
        i.a(this.c, this.e, composer, n10, this.v);
        return kotlin.Unit.INSTANCE;
    }
}
