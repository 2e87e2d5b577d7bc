/*
 * Replays NotificationsSettingsKt.NotificationsSwitchItem when Compose calls invoke with a
 * Composer. Ten constructor values are kept in final fields and forwarded in the same order. Only
 * changed is altered, by setting its low bit before updateChangedFlags, and defaults goes through
 * as is.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationsSwitchLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    /**
     * A long forwarded as the fourth argument of NotificationsSwitchItem.
     */
    public final long value;
    /**
     * The four booleans keep their positions through to NotificationsSwitchItem. Because they
     * share a type, swapping two at a call site still compiles and silently changes the result.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final int changed;
    public final int defaults;

    public NotificationsSwitchLambda(Modifier modifier, String title, String subtitle, long value, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, int changed, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // With changed = 0, the value handed to updateChangedFlags is 1.
        int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String subtitle = this.subtitle;
        NotificationsSettingsKt.NotificationsSwitchItem(this.modifier, this.title, subtitle, this.value, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
