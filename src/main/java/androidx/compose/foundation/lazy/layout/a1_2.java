/*
 * Replays one call of ak.f0_2.a with the content, index, item provider and lambda captured at
 * construction, so the same arguments can be passed again with whichever composer invokes it.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class a1_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int changed;
    public final /* synthetic */ int index;
    public final /* synthetic */ c1_2 itemProvider;
    public final /* synthetic */ ComposableLambdaImpl lambda;
    public final /* synthetic */ Object content;

    public a1_2(Object obj, int i, c1_2 lazyLayoutItemProvider, ComposableLambdaImpl composableLambdaImpl, int i2) {
        this.content = obj;
        this.index = i;
        this.itemProvider = lazyLayoutItemProvider;
        this.lambda = composableLambdaImpl;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing in 1 sets the lowest bit before updateChangedFlags runs; for example, a captured
        // 6 is passed on as updateChangedFlags(7).
        ak.f0_2.a(this.content, this.index, this.itemProvider, this.lambda, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
