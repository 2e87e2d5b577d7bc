/*
 * Draws one swipe-to-delete line card. It keeps a LineItem, onBack and onDismiss callbacks, an
 * onSelect callback, a modifier and a visibility flag. invoke passes them with the Composer to
 * LineSelectScreenKt.SwipeToDeleteLineCard.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LineSelectScreenLambda implements kotlin.jvm.functions.Function2 {
    public final LineItem state;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * visible is passed through as the sixth argument of SwipeToDeleteLineCard.
     */
    public final boolean visible;

    public LineSelectScreenLambda(final LineItem state,
                     final kotlin.jvm.functions.Function0 onBack,
                     final kotlin.jvm.functions.Function1 onSelect,
                     final kotlin.jvm.functions.Function0 onDismiss,
                     final androidx.compose.ui.Modifier modifier,
                     final boolean visible,
                     int i) {
        this.state = state;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // The mask depends only on the constant 1, so it is identical on every call.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The callbacks are forwarded without being called, in the order onBack, onSelect,
        // onDismiss.
        LineSelectScreenKt.SwipeToDeleteLineCard(this.state, this.onBack, this.onSelect, this.onDismiss, this.modifier, this.visible, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
