/*
 * Repeats LoadingScreen.LoadingOverlay with a stored modifier, enabled flag, long id and text, and
 * passes two captured flag values on.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LongContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final long id;
    public final String text;
    public final int flags;
    public final int extraFlags;

    public LongContent(androidx.compose.ui.Modifier modifier, boolean enabled, long id, String text, int flags, int extraFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.id = id;
        this.text = text;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Only the first flag value gets bit 1 set and goes through updateChangedFlags. extraFlags
        // is forwarded untouched as the last argument.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LoadingScreen.LoadingOverlay(this.modifier, this.enabled, this.id, this.text, composer, iB, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
