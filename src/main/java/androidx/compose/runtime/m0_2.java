/*
 * Read observer for a derived-state calculation. It records each state read during the calculation
 * in k with the lowest level seen, and it rejects a read of the derived state itself.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import support.IntHolder;

public final class m0_2 implements Function1 {
    public final n0_2 c;
    public final IntHolder e;
    public final androidx.collection.c0_2 k;
    public final int v;

    public m0_2(n0_2 derivedState, IntHolder nestedLevel, androidx.collection.c0_2 dependencies, int observationOffset) {
        this.c = derivedState;
        this.e = nestedLevel;
        this.k = dependencies;
        this.v = observationOffset;
    }

    @Override
    public final Object invoke(Object state) {
        if (state == c) {
            throw new IllegalStateException("A derived state calculation cannot read itself");
        }
        if (state instanceof androidx.compose.runtime.snapshots.s_2) {
            // The level is measured relative to offset v, and a state not yet in k counts as
            // Integer.MAX_VALUE so the new level wins. Example: e.value 3 and v 1 give 2, so a
            // stored 5 becomes 2 and a stored 1 stays 1.
            int pivotTime = this.e.value - this.v;
            androidx.collection.c0_2 scopeMap = this.k;
            int index = scopeMap.d(state);
            int value = index >= 0 ? scopeMap.c[index] : Integer.MAX_VALUE;
            int level = Math.min(pivotTime, value);
            scopeMap.h(level, state);
        }
        return Unit.INSTANCE;
    }
}
