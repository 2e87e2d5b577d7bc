/*
 * Binds a modifier, a checked flag and a change callback so invoke can draw
 * NotificationsSettingsKt.NotificationsToggle with the supplied Composer.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotificationsToggleLambda implements Function2 {

    public final Modifier modifier;
    public final boolean checked;
    /**
     * Handed to NotificationsToggle as is; when it runs is decided there.
     */
    public final Function1 onCheckedChange;

    /**
     * changed is dropped; invoke passes updateChangedFlags(1) regardless.
     */
    public NotificationsToggleLambda(Modifier modifier, boolean checked, Function1 onCheckedChange, int changed) {
        this.modifier = modifier;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        NotificationsSettingsKt.NotificationsToggle(this.modifier, this.checked, this.onCheckedChange, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
