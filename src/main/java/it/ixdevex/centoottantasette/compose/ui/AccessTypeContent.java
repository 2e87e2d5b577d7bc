/*
 * Holds a modifier, enabled flag, title and access type, and passes them to
 * AccessTypeRowKt.AccessTypeItem with the supplied Composer each time it is invoked.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.modem.AccessType;

public final class AccessTypeContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final String title;
    public final AccessType accessType;

    public AccessTypeContent(androidx.compose.ui.Modifier modifier, boolean enabled, String title, AccessType accessType, int i2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.accessType = accessType;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The first argument must be the Composer for the current pass. The Integer second
        // argument is only cast to check its type, and its value is never used. The flags passed
        // on are always updateChangedFlags(1).
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int iB = RecomposeScopeImplKt.updateChangedFlags(1);
        AccessTypeRowKt.AccessTypeItem(this.modifier, this.enabled, this.title, this.accessType, composer, iB);
        return kotlin.Unit.INSTANCE;
    }
}
