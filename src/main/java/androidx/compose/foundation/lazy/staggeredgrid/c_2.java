/*
 * Recomposition callback that holds every argument of one staggered grid composable call so the
 * runtime can replay that call. When invoked with a Composer, it passes the captured slots,
 * modifier, state, padding, spacing, arrangement, fling behavior, reverse flag, overscroll effect
 * and content to e_2.a, followed by the Composer and a flag mask. All fields are final, so each
 * replay uses exactly the values captured at construction.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.foundation.g1_2;
import androidx.compose.foundation.layout.b2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class c_2 implements Function2 {
    public final boolean reverseLayout;
    public final o0_2.a_2 slots;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState state;
    public final b2_2 contentPadding;
    public final float spacing;
    public final androidx.compose.foundation.layout.e_2.e_3 horizontalArrangement;
    public final androidx.compose.foundation.gestures.w_2 flingBehavior;
    public final g1_2 overscrollEffect;
    public final Function1 content;

    public c_2(
            o0_2.a_2 slots,
            androidx.compose.ui.Modifier modifier,
            androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState lazyStaggeredGridState,
            b2_2 contentPadding,
            float spacing,
            androidx.compose.foundation.layout.e_2.e_3 horizontalArrangement,
            androidx.compose.foundation.gestures.w_2 flingBehavior,
            boolean reverseLayout,
            g1_2 overscrollEffect,
            Function1 content,
            int changed) {
        this.slots = slots;
        this.modifier = modifier;
        this.state = lazyStaggeredGridState;
        this.contentPadding = contentPadding;
        this.spacing = spacing;
        this.horizontalArrangement = horizontalArrangement;
        this.flingBehavior = flingBehavior;
        this.reverseLayout = reverseLayout;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask comes from updateChangedFlags applied to a fixed constant, so every replay
        // passes the same flags whatever Integer the runtime supplies as the second argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1572865);
        // Arguments must follow e_2.a's parameter order, with the Composer and flags added after
        // the ten captured values.
        e_2.a(this.slots, this.modifier, this.state, this.contentPadding, this.spacing, this.horizontalArrangement, this.flingBehavior, this.reverseLayout, this.overscrollEffect, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
