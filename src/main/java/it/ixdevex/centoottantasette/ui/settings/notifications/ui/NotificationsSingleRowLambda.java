/*
 * Stores a modifier, a NotificationsItemSingleRow and a text so that invoke can redraw
 * NotificationsSettingsKt.NotificationsSingleRow with the given Composer.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationsSingleRowLambda implements Function2 {

    public final Modifier modifier;
    public final NotificationsItemSingleRow item;
    public final String text;

    /**
     * The changed argument is accepted but not kept; invoke uses a fixed flags constant instead.
     */
    public NotificationsSingleRowLambda(Modifier modifier, NotificationsItemSingleRow item, String text, int changed) {
        this.modifier = modifier;
        this.item = item;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The constant 49 goes through updateChangedFlags on every call, whatever changedValue
        // holds.
        NotificationsSettingsKt.NotificationsSingleRow(this.modifier, this.item, this.text, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
