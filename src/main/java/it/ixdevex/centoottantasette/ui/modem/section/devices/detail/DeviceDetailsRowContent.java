/*
 * Captures the label, value, click action and modifier of one detail action row. When invoked, it
 * replays DeviceDetailsContent.DetailActionRow with them and the Composer from the first invoke
 * argument, leaving the second unread.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DeviceDetailsRowContent implements Function2 {
    public final Modifier $modifier;
    public final String $label;
    public final Function0 $onClick;
    public final String $value;

    public DeviceDetailsRowContent(String str, String str2, Function0 zeroArgAction, Modifier modifier, int i) {
        this.$label = str;
        this.$value = str2;
        this.$onClick = zeroArgAction;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling holders in this package, which pass updateChangedFlags(1), this call
        // builds its flags from updateChangedFlags(3457).
        DeviceDetailsContent.DetailActionRow(this.$label, this.$value, this.$onClick, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3457));
        return Unit.INSTANCE;
    }
}
