/*
 * Repeats RoundedShadowCardKt.RoundedShadowCard with a stored modifier and LineStatusHeader model.
 * It converts the captured flags into changed flags and passes extraFlags on.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader;

public final class RoundedShadowCardContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final LineStatusHeader model;
    public final int flags;
    public final int extraFlags;

    public RoundedShadowCardContent(androidx.compose.ui.Modifier modifier, LineStatusHeader model, int flags, int extraFlags) {
        this.modifier = modifier;
        this.model = model;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // flags gets bit 1 set before updateChangedFlags, so 4 becomes 5. extraFlags is passed
        // unchanged as the final argument.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        RoundedShadowCardKt.RoundedShadowCard(this.modifier, this.model, composer, iB, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
