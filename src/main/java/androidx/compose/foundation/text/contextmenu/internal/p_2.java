/*
 * Replays DefaultTextContextMenuDropdownProvider_androidKt.b with a stored index and long offset,
 * taking the Composer from arg1 and ignoring arg2.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2 {

    public final int c;
    public final long e;
    public final int k;

    /**
     * The constructor takes index, changed, offset, but the call passes index, offset, then the
     * flags with bit 0 set.
     */
    public p_2(int index, int changed, long offset) {
        this.c = index;
        this.e = offset;
        this.k = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        DefaultTextContextMenuDropdownProvider_androidKt.b(c, e, composer, RecomposeScopeImplKt.updateChangedFlags(k | 1));
        return Unit.INSTANCE;
    }
}
