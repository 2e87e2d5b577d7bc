/*
 * Re-runs FwaWizardCards.IndoorOutdoorCard with the captured modifier, zoom flag and masks.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final Modifier $modifier;
    public final boolean $shouldZoom;
    public final int $$changed;
    public final int $$default;

    public ComposableWrapper(Modifier modifier, boolean shouldZoom, int changed, int defaults) {
        this.$modifier = modifier;
        this.$shouldZoom = shouldZoom;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument is only cast and null-checked through getClass(). Its value is not
        // used, and the captured $$changed is passed on instead.
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // OR-ing in 1 sets the low bit of the mask before updateChangedFlags sees it, so a
        // captured mask of 6 becomes 7.
        FwaWizardCards.INSTANCE.IndoorOutdoorCard(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default, composer, this.$modifier, this.$shouldZoom);
        return Unit.INSTANCE;
    }
}
