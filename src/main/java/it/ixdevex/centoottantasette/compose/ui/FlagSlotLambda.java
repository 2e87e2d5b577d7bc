/*
 * Stores the arguments of one LoaderComposables.LoaderBox call and replays them from invoke.
 * invoke ignores the Integer it receives and passes a fixed first mask plus the stored
 * changedFlags.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

// Restart lambda that re-invokes LoaderComposables.LoaderBox on recomposition
public final class FlagSlotLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    /**
     * background, contentColor and disabledColor are kept as raw long values and forwarded
     * unchanged in this order.
     */
    public final long background;
    public final long contentColor;
    public final long disabledColor;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public FlagSlotLambda(androidx.compose.ui.Modifier modifier, boolean enabled, long background, long contentColor, long disabledColor, final ComposableLambdaImpl content, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.background = background;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.content = content;
        // The changedFlags field takes the constructor's changedFlags1 argument, and that value
        // becomes LoaderBox's last parameter. The constructor's changedFlags argument is not kept.
        this.changedFlags = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The first mask is always updateChangedFlags(196657), whatever was stored, so it is the
        // same on every restart.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(196657);
        LoaderComposables.LoaderBox(this.modifier, this.enabled, this.background, this.contentColor, this.disabledColor, this.content, composer, i, this.changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
