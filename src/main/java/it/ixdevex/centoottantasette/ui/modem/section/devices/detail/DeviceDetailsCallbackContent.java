package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;

import functions.Function2;
import functions.ZeroArgAction;

import core.Unit;

/**
 * Content lambda for the wake-on-LAN row. Only the click action is captured; obj2 is ignored.
 */
public final class DeviceDetailsCallbackContent implements Function2 {
    public final ZeroArgAction $onClick;

    public DeviceDetailsCallbackContent(int i, ZeroArgAction zeroArgAction) {
        this.$onClick = zeroArgAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDetailsContent.WakeOnLanRow(this.$onClick, (Composer) obj, i3_2.l(1));
        return Unit.INSTANCE;
    }
}
