/*
 * Holds the arguments for a ThresholdIndicator call (a modifier, an int, a boolean, and the
 * caller's changed and default flags), and repeats that call when Compose invokes it with a
 * Composer.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TestInternetServicesSectionContent implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final int index;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;
    public TestInternetServicesSectionContent(androidx.compose.ui.Modifier h_2Var, int serviceItem_, boolean z, int i_2, int i){
        this.modifier = h_2Var;
        this.index = serviceItem_;
        this.enabled = z;
        this.changedFlags = i_2;
        this.defaultFlags = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The stored changed flags are OR-ed with 1 before updateChangedFlags, so bit 0 is always
        // set; for example, a stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Unlike the changed flags, defaultFlags is passed through exactly as it was stored.
        TestInternetServiceItemKt.ThresholdIndicator(this.modifier, this.index, this.enabled, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
