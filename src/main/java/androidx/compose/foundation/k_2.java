/*
 * Draw callback with three ways to draw e. When c is set, it draws with k alone and mask 246. When
 * the float in the high 32 bits of k is below v, it clips to the scope's size inset by H on every
 * side and draws inside that area. Otherwise it draws with L, M, j_2.b(v, k) and Q, using mask
 * 208.
 */
package androidx.compose.foundation;

public final class k_2 implements kotlin.jvm.functions.Function1 {
    public final boolean c;
    public final androidx.compose.ui.graphics.b0_2 e;
    public final long k;
    public final float v;
    public final float H;
    public final long L;
    public final long M;
    public final h2.h_2 Q;

    public k_2(boolean c, androidx.compose.ui.graphics.b0_2 e, long k, float v, float H, long L, long M, h2.h_2 Q) {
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
    public final Object invoke(Object obj) {
        h2.b_2 scope = (h2.b_2) obj;
        scope.K1();
        if (this.c) {
            h2.d_2.d0(scope, this.e, 0L, 0L, this.k, null, 246);
        } else if (Float.intBitsToFloat((int) (this.k >> 32)) < this.v) {
            // The high and low 32 bits of scope.b() are read as floats for the right and bottom
            // edges; e.g. 100 by 60 with H=4 clips to the box from (4, 4) to (96, 56).
            float intBitsToFloat = Float.intBitsToFloat((int) (scope.b() >> 32)) - this.H;
            float intBitsToFloat2 = Float.intBitsToFloat((int) (scope.b() & 4294967295L)) - this.H;
            h2.a_2.b holder = scope.Y0();
            long previousSize = holder.d();
            holder.a().e();
            try {
                // Clip to the inset bounds, then draw; the saved state is restored afterwards
                holder.a.c(this.H, this.H, intBitsToFloat, intBitsToFloat2, 0);
                h2.d_2.d0(scope, this.e, 0L, 0L, this.k, null, 246);
            } finally {
                // Because this runs in finally, the clip is undone even if drawing throws.
                m_2.n(holder, previousSize);
            }
        } else {
            h2.d_2.d0(scope, this.e, this.L, this.M, j_2.b(this.v, this.k), this.Q, 208);
        }
        return kotlin.Unit.INSTANCE;
    }
}
