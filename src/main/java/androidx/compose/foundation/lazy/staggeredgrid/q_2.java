/*
 * Recomposition callback that stores every argument of a staggered grid layout call, including two
 * separate changed masks. When invoked with a Composer, it calls r_2.a again with the captured
 * values, then the Composer and both masks. The masks are handled differently: the first gets bit
 * 0 set before updateChangedFlags, and the second goes through updateChangedFlags unchanged.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.foundation.g1_2;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.layout.b2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class q_2 implements Function2 {
    public final a_2 itemProvider;
    public final Function1 content;
    /**
     * crossAxisSpacing and spacing are two separate floats, and r_2.a receives spacing first.
     */
    public final float crossAxisSpacing;
    public final float spacing;
    public final boolean reverseLayout;
    public final b2_2 contentPadding;
    public final Orientation orientation;
    public final int changedBits;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.foundation.gestures.w_2 flingBehavior;
    public final int changed;
    public final g1_2 overscrollEffect;
    public final androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState state;

    /**
     * The constructor takes the values in the order r_2.a uses, with changed as the first mask and
     * changedBits as the second; the order the fields are declared in plays no part.
     */
    public q_2(
            androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState lazyStaggeredGridState,
            Orientation orientation,
            a_2 itemProvider,
            androidx.compose.ui.Modifier modifier,
            b2_2 contentPadding,
            androidx.compose.foundation.gestures.w_2 flingBehavior,
            boolean reverseLayout,
            g1_2 overscrollEffect,
            float spacing,
            float crossAxisSpacing,
            Function1 content,
            int changed,
            int changedBits) {
        this.state = lazyStaggeredGridState;
        this.orientation = orientation;
        this.itemProvider = itemProvider;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.flingBehavior = flingBehavior;
        this.reverseLayout = reverseLayout;
        this.overscrollEffect = overscrollEffect;
        this.spacing = spacing;
        this.crossAxisSpacing = crossAxisSpacing;
        this.content = content;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0 of the first mask, so 0b110 becomes 0b111 while 0b111 stays the
        // same; the second mask keeps its bits as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits);
        // Captured values must follow r_2.a's parameter order. spacing and crossAxisSpacing are
        // both float, so swapping them would still compile but would pass each value in the
        // other's place.
        r_2.a(this.state, this.orientation, this.itemProvider, this.modifier, this.contentPadding, this.flingBehavior, this.reverseLayout, this.overscrollEffect, this.spacing, this.crossAxisSpacing, this.content, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}
