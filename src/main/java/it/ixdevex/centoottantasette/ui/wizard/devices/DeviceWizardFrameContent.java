/*
 * Bundles the arguments of one WizardDevicesKt.WifiBandsSection call into a function of a Composer
 * and an Integer. invoke calls that section with the stored context, flag and flags word.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Frame content for Wi-Fi band panels. */
public final class DeviceWizardFrameContent implements Function2 {
    public final Context context;
    public final boolean enabled;
    public final int changedFlags;

    public DeviceWizardFrameContent(int changedFlags, Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // changedFlags | 1 sets bit 0 before updateChangedFlags, so stored flags 0 arrive as 1 and
        // 6 as 7. The Integer argument is unboxed but never used.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        WizardDevicesKt.WifiBandsSection(context, enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
