/*
 * Draw callback that stores a b0_2, two packed longs and an h2.e_2, calls K1 on the draw scope,
 * then passes them to h2.d_2.V with 0.0 as the fourth argument and mask 104.
 */
package androidx.compose.foundation;

public final class i implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.ui.graphics.b0_2 c;
    public final long e;
    public final long k;
    public final h2.e_2 v;

    public i(androidx.compose.ui.graphics.b0_2 c, long e, long k, h2.e_2 v) {
        this.c = c;
        this.e = e;
        this.k = k;
        this.v = v;
    }

    @Override
    public final Object invoke(Object obj) {
        h2.b_2 scope = (h2.b_2) obj;
        scope.K1();
        h2.d_2.V(scope, this.c, this.e, this.k, 0.0f, this.v, 0, 104);
        return kotlin.Unit.INSTANCE;
    }
}
