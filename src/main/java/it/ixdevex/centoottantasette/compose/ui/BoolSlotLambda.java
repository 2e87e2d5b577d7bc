/*
 * Holds every argument of one LoaderComposablesKt.AnimatedContentBox call so that the call can be
 * repeated later. invoke casts its first argument to Composer and ignores the Integer it is given.
 * It then calls AnimatedContentBox again with the stored values and two change masks.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Restart lambda that re-invokes LoaderComposables.AnimatedContentBox on recomposition
public final class BoolSlotLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    /**
     * Stored as ComposableLambdaImpl and cast to Function2 only when handed on in invoke. The same
     * applies to trailing.
     */
    public final ComposableLambdaImpl leading;
    public final androidx.compose.ui.Alignment alignment;
    public final ComposableLambdaImpl trailing;
    /**
     * Mask for the first flags parameter of the restart. Bit 0 is set before use and the other
     * bits are kept.
     */
    public final int changedFlags;
    public final int changedFlags1;

    public BoolSlotLambda(androidx.compose.ui.Modifier modifier, boolean enabled, final ComposableLambdaImpl leading, androidx.compose.ui.Alignment alignment, final ComposableLambdaImpl trailing, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.leading = leading;
        this.alignment = alignment;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only changedFlags gets bit 0 set. changedFlags1 reaches AnimatedContentBox unchanged.
        // Example: 8 and 2 are passed as RecomposeScopeImplKt.updateChangedFlags(9) and 2.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        LoaderComposablesKt.AnimatedContentBox(this.modifier, this.enabled, (kotlin.jvm.functions.Function2) this.leading, this.alignment, (kotlin.jvm.functions.Function2) this.trailing, composer, i, this.changedFlags1);
        // Unit.INSTANCE is returned because Function2 must give an Object result. Everything
        // composed here comes from the AnimatedContentBox call.
        return kotlin.Unit.INSTANCE;
    }
}
