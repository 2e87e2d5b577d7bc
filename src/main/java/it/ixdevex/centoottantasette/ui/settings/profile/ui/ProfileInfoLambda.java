/*
 * Holds a modifier, an InfoType and a User, and on invoke draws ProfileUiKt.ProfileInfo with them
 * and the given Composer.
 */
package it.ixdevex.centoottantasette.ui.settings.profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileInfoLambda implements Function2 {
    public final Modifier modifier;
    public final InfoType infoType;
    /**
     * Captured at construction, so every redraw through this object passes this same User
     * instance.
     */
    public final User user;

    /**
     * The changed argument is not stored; invoke always passes updateChangedFlags(49).
     */
    public ProfileInfoLambda(Modifier modifier, InfoType infoType, User user, int changed) {
        this.modifier = modifier;
        this.infoType = infoType;
        this.user = user;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        ProfileUiKt.ProfileInfo(this.modifier, this.infoType, this.user, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
