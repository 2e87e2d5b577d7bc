package it.ixdevex.centoottantasette.ui.wizard.devices;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposes the devices content with the given flag. */
public final class DeviceWizardBooleanContent implements Function2 {
    public final boolean enabled;

    /**
     * changedFlags is not stored. invoke always passes RecomposeScopeImplKt.updateChangedFlags(1) instead.
     */
    public DeviceWizardBooleanContent(boolean enabled, int changedFlags) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        WizardDevicesKt.DevicesContent(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
