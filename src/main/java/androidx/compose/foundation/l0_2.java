/*
 * Composable restart lambda that stores every argument of one n0_2.a call and reruns that call
 * with the composer the runtime passes in.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

public final class l0_2 implements kotlin.jvm.functions.Function2 {
    public final Painter c;
    public final String e;
    public final androidx.compose.ui.Modifier k;
    public final androidx.compose.ui.Alignment v;
    public final androidx.compose.ui.layout.f_2 H;
    public final float L;
    public final int M;
    public final int Q;

    public l0_2(Painter c, String e, androidx.compose.ui.Modifier k, androidx.compose.ui.Alignment v, androidx.compose.ui.layout.f_2 H, float L, int M, int Q) {
        this.c = c;
        this.e = e;
        this.k = k;
        this.v = v;
        this.H = H;
        this.L = L;
        this.M = M;
        this.Q = Q;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the low bit of M through updateChangedFlags(M | 1) makes the rerun recompose
        // instead of skipping, and Q is passed unchanged.
        n0_2.a(this.c, this.e, this.k, this.v, this.H, this.L, composer, RecomposeScopeImplKt.updateChangedFlags(this.M | 1), this.Q);
        return kotlin.Unit.INSTANCE;
    }
}
