/*
 * Holds one click action and, when invoked, calls DeviceDetailsContent.WakeOnLanRow with it, the
 * Composer from the first argument and updateChangedFlags(1). The second argument is not read.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DeviceDetailsCallbackContent implements Function2 {
    public final Function0 $onClick;

    public DeviceDetailsCallbackContent(int i, Function0 zeroArgAction) {
        this.$onClick = zeroArgAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDetailsContent.WakeOnLanRow(this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
