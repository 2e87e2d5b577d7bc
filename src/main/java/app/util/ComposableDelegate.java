/*
 * Replays a stored five-argument composable lambda when invoked with a composer. It passes the
 * saved label, slot, item and the two extras, plus flags derived from the changed value captured
 * at construction. The incoming changed argument is cast only to check it is an Integer, and its
 * value is not used.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableDelegate implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final ComposableLambdaImpl content;
    public final Object label;
    public final Boolean slot;
    public final Object item;
    public final Object extra;
    public final Object extra2;

    public ComposableDelegate(ComposableLambdaImpl composableLambdaImpl, Object label, Boolean slot, Object item, Object extra, Object extra2, int changed) {
        this.content = composableLambdaImpl;
        this.slot = slot;
        this.label = label;
        this.item = item;
        this.extra = extra;
        this.extra2 = extra2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The 1 is ORed after updateChangedFlags, so the flag is set regardless of what that call
        // returns.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
        this.content.invoke(this.label, this.slot, this.item, this.extra, this.extra2, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
