/*
 * Replays a LoaderComposables.LoadingStateIndicator call from the modifier, loading state,
 * Alignment and content lambda it captured. When invoked with a Composer it sets bit 0 of the
 * stored flags, passes them through updateChangedFlags and calls the indicator; no defaults word
 * is stored or passed.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;

public final class SlotContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final BaseViewModel.LoadingState state;
    public final androidx.compose.ui.Alignment layoutModifier;
    public final ComposableLambdaImpl content;
    /**
     * Stored 0 reaches updateChangedFlags as 1; stored 5 stays 5.
     */
    public final int changedFlags;

    public SlotContent(final Modifier modifier, final BaseViewModel.LoadingState state, final androidx.compose.ui.Alignment layoutModifier, final ComposableLambdaImpl content, final int changedFlags) {
        this.modifier = modifier;
        this.state = state;
        this.layoutModifier = layoutModifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final BaseViewModel.LoadingState state = this.state;
        final androidx.compose.ui.Alignment layoutModifier = this.layoutModifier;
        final ComposableLambdaImpl content = this.content;
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // The content is passed as the ComposableLambdaImpl itself, whereas the overlay and toggle
        // lambdas here cast it to Function2 first.
        LoaderComposables.LoadingStateIndicator(modifier, state, layoutModifier, content, composer, n);
        return kotlin.Unit.INSTANCE;
    }
}
