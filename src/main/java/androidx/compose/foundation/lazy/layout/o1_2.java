/*
 * Handles an int index for a LazyLayoutSemanticsModifierNode. It checks the index against the
 * count a() of the node's current i0_2, then passes a new updateCachedSemanticsValues coroutine
 * object for that index to kotlinx.coroutines.e_2.c and returns TRUE.
 */
package androidx.compose.foundation.lazy.layout;

public final class o1_2 implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ LazyLayoutSemanticsModifierNode node;

    public o1_2(LazyLayoutSemanticsModifierNode lazyLayoutSemanticsModifierNode) {
        this.node = lazyLayoutSemanticsModifierNode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        LazyLayoutSemanticsModifierNode lazyLayoutSemanticsModifierNode = this.node;
        i0_2 itemsProvider = lazyLayoutSemanticsModifierNode.A0.invoke();
        // Valid indices run from 0 to a() - 1. Example: with a() = 3, index 3 builds the message
        // "Can't scroll to index 3, it is out of bounds [0, 3)" and passes it to f1.d_2.a.
        if (intValue < 0 || intValue >= itemsProvider.a()) {
            f1.d_2.a(androidx.lifecycle.n0_2.e(intValue, "Can't scroll to index ", ", it is out of bounds [0, ").append(itemsProvider.a()).append(')').toString());
        }
        kotlinx.coroutines.e_2.c(lazyLayoutSemanticsModifierNode.Q1(), null, null, new LazyLayoutSemanticsModifierNode$updateCachedSemanticsValues$3$2(lazyLayoutSemanticsModifierNode, intValue, null), 3);
        return Boolean.TRUE;
    }
}
