/*
 * Draws one line card. It passes a stored LineItem, a no-argument callback, a one-argument select
 * callback and a modifier to LineSelectScreenKt.LineItemCard, together with the Composer from
 * invoke.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LineSelectSectionLambda implements kotlin.jvm.functions.Function2 {
    public final LineItem state;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final androidx.compose.ui.Modifier modifier;

    public LineSelectSectionLambda(final LineItem state,
                      final kotlin.jvm.functions.Function0 onBack,
                      final kotlin.jvm.functions.Function1 onSelect,
                      final androidx.compose.ui.Modifier modifier,
                      int i) {
        this.state = state;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Unboxing throws NullPointerException for a null second argument.
        int changed = ((Integer) o2).intValue();
        // This is the same fixed mask used by the other single-purpose callbacks:
        // updateChangedFlags(1) on every call.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        LineSelectScreenKt.LineItemCard(this.state, this.onBack, this.onSelect, this.modifier, composer, i);
        // Returns Unit, and the result of LineItemCard is not used.
        return kotlin.Unit.INSTANCE;
    }
}
