/*
 * Re-invokes a stored composable lambda for one item of a reorderable list. It passes the
 * ReorderableScope, index, item and selected flag captured at construction, with the composer and
 * flags built from the captured changed value. The changed argument passed to invoke is only cast
 * to Integer.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ReorderableComposable implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final ComposableLambdaImpl content;
    public final Integer index;
    public final Object item;
    public final Boolean selected;
    public final sh.calvin.reorderable.ReorderableScope reorderableState;

    public ReorderableComposable(ComposableLambdaImpl composableLambdaImpl, sh.calvin.reorderable.ReorderableScope reorderableState, Integer index, Object item, Boolean selected, int changed) {
        this.content = composableLambdaImpl;
        this.reorderableState = reorderableState;
        this.index = index;
        this.item = item;
        this.selected = selected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting bit 1 after updateChangedFlags ensures the bit is present in what the lambda
        // receives.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
        this.content.invoke(this.reorderableState, this.index, this.item, this.selected, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
