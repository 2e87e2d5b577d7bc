/*
 * Holds the arguments of one LoaderComposablesKt.LoadingStateOverlay call and replays that call
 * when Compose invokes it with a Composer. The constructor captures a modifier, a popup state, an
 * event callback, a loading state, the Alignment held in layoutModifier, a content lambda and two
 * flag words. invoke reads them back and passes them to LoadingStateOverlay in constructor order,
 * followed by the composer and changed flags derived from the stored ones. Every field is final,
 * so repeated invocations repeat the identical call.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;

public final class ComposableSlotContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final BaseViewModel.PopupState state;
    public final kotlin.jvm.functions.Function3 onEvent;
    public final BaseViewModel.LoadingState event;
    public final androidx.compose.ui.Alignment layoutModifier;
    public final ComposableLambdaImpl content;
    /**
     * Caller-supplied changed flags; invoke sets bit 0 before handing them to updateChangedFlags,
     * so stored 0 goes in as 1 and stored 4 as 5.
     */
    public final int changedFlags;
    /**
     * Passed to LoadingStateOverlay exactly as stored, without going through updateChangedFlags.
     */
    public final int defaultFlags;

    public ComposableSlotContent(final Modifier modifier, final BaseViewModel.PopupState state, final kotlin.jvm.functions.Function3 onEvent, final BaseViewModel.LoadingState event, final androidx.compose.ui.Alignment layoutModifier, final ComposableLambdaImpl content, final int changedFlags, final int defaultFlags) {
        this.modifier = modifier;
        this.state = state;
        this.onEvent = onEvent;
        this.event = event;
        this.layoutModifier = layoutModifier;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object o) {
        // Throws ClassCastException if the first argument is not a Composer; the second argument
        // must be a Number, and the flags passed on come from changedFlags instead.
        final Composer composer = (Composer)p1;
        ((Number)o).intValue();
        final Modifier modifier = this.modifier;
        final BaseViewModel.PopupState state = this.state;
        final kotlin.jvm.functions.Function3 onEvent = this.onEvent;
        final BaseViewModel.LoadingState event = this.event;
        final androidx.compose.ui.Alignment layoutModifier = this.layoutModifier;
        final ComposableLambdaImpl content = this.content;
        final int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // The content lambda is handed on as a plain Function2, in the slot after the Alignment
        // and before the composer, the derived flags and defaultFlags.
        LoaderComposablesKt.LoadingStateOverlay(modifier, state, onEvent, event, layoutModifier, (kotlin.jvm.functions.Function2) content, composer, n, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
