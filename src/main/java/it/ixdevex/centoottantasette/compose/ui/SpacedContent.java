/*
 * Repeats WizardCardsComposableKt.FwaWizardCard with a stored modifier, padding and enabled flag.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SpacedContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.foundation.layout.z1_2 padding;
    public final boolean enabled;

    public SpacedContent(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.layout.z1_2 padding, boolean enabled, int i2) {
        this.modifier = modifier;
        this.padding = padding;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The flags are a fixed constant rather than captured from the caller. The Integer
        // argument is only type-checked.
        int iB = RecomposeScopeImplKt.updateChangedFlags(1572865);
        WizardCardsComposableKt.FwaWizardCard(this.modifier, this.padding, this.enabled, composer, iB);
        return kotlin.Unit.INSTANCE;
    }
}
