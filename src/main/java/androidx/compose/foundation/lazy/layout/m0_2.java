/*
 * Keeps the same four argument instances for every replay of r0_2.a, so only the composer differs
 * between invocations, and the incoming int plays no part in the call.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposes r0_2.a with the captured content, modifier, prefetch state and measurer; the flags
 * passed are always RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class m0_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ androidx.compose.ui.Modifier modifier;
    public final /* synthetic */ d1_2 prefetchState;
    public final /* synthetic */ kotlin.jvm.functions.Function0 content;
    public final /* synthetic */ s0_2 itemContentFactory;

    /**
     * zeroArgAction is stored as content and later passed to r0_2.a as its first argument, ahead
     * of the modifier.
     */
    public m0_2(kotlin.jvm.functions.Function0 zeroArgAction, androidx.compose.ui.Modifier modifier, d1_2 lazyLayoutPrefetchState, s0_2 itemMeasurer, int i) {
        this.content = zeroArgAction;
        this.modifier = modifier;
        this.prefetchState = lazyLayoutPrefetchState;
        this.itemContentFactory = itemMeasurer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        r0_2.a(this.content, this.modifier, this.prefetchState, this.itemContentFactory, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
