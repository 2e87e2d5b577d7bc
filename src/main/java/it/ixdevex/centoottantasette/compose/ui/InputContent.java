/*
 * Repeats WizardCardsComposableKt.WizardCard with a stored modifier, title, value, maximum length,
 * padding, enabled flag and click callback, under a fixed flag value.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class InputContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String title;
    public final String value;
    public final androidx.compose.foundation.layout.b2_2 padding;
    public final kotlin.jvm.functions.Function0 onClick;
    public final boolean enabled;
    public final int maxLength;

    /**
     * maxLength is fourth, between value and padding, matching WizardCard's argument order. The
     * String title and value are adjacent, so swapping them still compiles but shows the wrong
     * text.
     */
    public InputContent(androidx.compose.ui.Modifier modifier, String title, String value, int maxLength, androidx.compose.foundation.layout.b2_2 padding, boolean enabled, kotlin.jvm.functions.Function0 onClick, int i2) {
        this.modifier = modifier;
        this.title = title;
        this.value = value;
        this.maxLength = maxLength;
        this.padding = padding;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The flag value is a constant rather than taken from the caller, so every invocation
        // passes the same flags.
        int iB = RecomposeScopeImplKt.updateChangedFlags(196609);
        WizardCardsComposableKt.WizardCard(this.modifier, this.title, this.value, this.maxLength, this.padding, this.enabled, this.onClick, composer, iB);
        return kotlin.Unit.INSTANCE;
    }
}
