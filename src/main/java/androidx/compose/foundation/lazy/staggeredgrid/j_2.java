/*
 * Composable body for one staggered grid item. It finds the interval that holds the global index,
 * turns that index into one local to the interval, and calls the interval's content lambda with
 * p_2.a, the local index, the composer and a fixed mask.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.foundation.lazy.layout.t1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class j_2 implements Function2 {
    public final l_2 itemProvider;
    public final int index;

    public j_2(l_2 provider, int i) {
        this.itemProvider = provider;
        this.index = i;
    }

    @Override
    public final Object invoke(Object composer_, Object i_) {
        Composer c = (Composer) composer_;
        int flags = (Integer) i_;
        if (c.C(flags & 1, (flags & 3) != 2)) {
            t1_2 intervals = this.itemProvider.b.a;
            int i = this.index;
            androidx.compose.foundation.lazy.layout.h_2 interval = intervals.b(i);
            // Local index is the global index minus the interval's start; for example, an interval
            // starting at 10 and index 13 give 3.
            int localIndex = i - interval.a;
            ComposableLambdaImpl content = ((f_2) interval.c).c;
            Integer localIndexArg = localIndex;
            Integer changedFlags = 6;
            content.invoke(p_2.a, localIndexArg, c, changedFlags);
        } else {
            c.v();
        }
        return Unit.INSTANCE;
    }
}
