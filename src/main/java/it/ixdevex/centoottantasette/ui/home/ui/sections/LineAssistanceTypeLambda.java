/*
 * Draws one assistance-status row by forwarding stored values to HomeLineStatusKt.LineStatusRow
 * each time invoke runs with a Composer. Unlike most sibling callbacks, it keeps two ints from
 * construction. The int changed is mixed into the mask, and changedFlags travels unchanged as the
 * last argument.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.LineAssistanceStatus;

public final class LineAssistanceTypeLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final LineAssistanceStatus.Type type;
    public final LineAssistanceStatus assistanceStatus;
    public final boolean enabled;
    public final boolean visible;
    public final int changed;
    public final int changedFlags;

    public LineAssistanceTypeLambda(final androidx.compose.ui.Modifier modifier,
                     final LineAssistanceStatus.Type type,
                     final LineAssistanceStatus assistanceStatus,
                     final boolean enabled,
                     final boolean visible,
                     int changed, int changedFlags) {
        this.modifier = modifier;
        this.type = type;
        this.assistanceStatus = assistanceStatus;
        this.enabled = enabled;
        this.visible = visible;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // The captured changed is OR-ed with 1 before updateChangedFlags, so changed = 6 gives 7
        // and changed = 1 stays 1.
        int mixBits = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // changedFlags is passed as is, right after the mask.
        HomeLineStatusKt.LineStatusRow(this.modifier, this.type, this.assistanceStatus, this.enabled, this.visible, composer, mixBits, this.changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
