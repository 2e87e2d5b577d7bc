/*
 * Captures one LoaderComposables.BackgroundColumn call, with three long values, a padding object
 * and a content lambda, and replays it when invoke is called. invoke casts its first argument to
 * Composer and forwards two masks, rebuilding only the first.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Restart lambda that re-invokes LoaderComposables.BackgroundColumn on recomposition
public final class LongSlotLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    /**
     * color, background and border are raw long values passed to BackgroundColumn in the second,
     * fourth and fifth positions.
     */
    public final long color;
    public final androidx.compose.foundation.layout.z1_2 padding;
    public final long background;
    public final long border;
    /**
     * content is passed to BackgroundColumn as the ComposableLambdaImpl itself, with no cast.
     */
    public final ComposableLambdaImpl content;
    public final int changedFlags;
    public final int changedFlags1;

    public LongSlotLambda(androidx.compose.ui.Modifier modifier, long color, androidx.compose.foundation.layout.z1_2 padding, long background, long border, final ComposableLambdaImpl content, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.color = color;
        this.padding = padding;
        this.background = background;
        this.border = border;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // invoke's changed argument is dropped. changedFlags gets bit 0 set, and changedFlags1 is
        // forwarded as it is. Example: 0x40 and 0 become RecomposeScopeImplKt.updateChangedFlags(0x41) and 0.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        LoaderComposables.BackgroundColumn(this.modifier, this.color, this.padding, this.background, this.border, this.content, composer, i, this.changedFlags1);
        // The Unit result lets the class satisfy Function2. The composed output comes only from
        // the BackgroundColumn call.
        return kotlin.Unit.INSTANCE;
    }
}
