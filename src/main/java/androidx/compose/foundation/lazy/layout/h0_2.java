/*
 * Replays one of two composable calls with arguments captured at construction. The five-argument
 * constructor sets case 0, which passes an i0_2, a modifier object, slot and extra to a5.i.f in
 * the same order d0_2 uses for that call. The four-argument constructor sets case 1, which passes
 * an item state, a modifier and a content lambda to e1.ItemRenderer.render. slot is a plain int
 * argument in case 0 but the base of the changed flags in case 1.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class h0_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object modifier;
    public final /* synthetic */ int slot;
    public final /* synthetic */ Object extra;

    public h0_2(e1.ItemState itemState, androidx.compose.ui.Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.caseIndex = 1;
        this.owner = itemState;
        this.modifier = modifier;
        this.extra = composableLambdaImpl;
        this.slot = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                i0_2 staggeredGridMeasurePolicy = (i0_2) this.owner;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The flags are fixed at updateChangedFlags(1), whatever the incoming int holds.
                a5.i.f(staggeredGridMeasurePolicy, this.modifier, this.slot, this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                e1.ItemState itemState = (e1.ItemState) this.owner;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.modifier;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.extra;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Example: slot 2 gives updateChangedFlags(3).
                e1.ItemRenderer.render(itemState, modifier, composableLambdaImpl, composer2, RecomposeScopeImplKt.updateChangedFlags(this.slot | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    public /* synthetic */ h0_2(i0_2 obj, Object obj2, int i, Object obj3, int i2) {
        this.caseIndex = 0;
        this.owner = obj;
        this.modifier = obj2;
        this.slot = i;
        this.extra = obj3;
    }
}
