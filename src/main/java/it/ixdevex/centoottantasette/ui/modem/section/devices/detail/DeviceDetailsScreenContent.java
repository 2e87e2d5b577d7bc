/*
 * Holds one DeviceDetailsViewModel.TrafficInfo and, when invoked, passes it with the Composer from
 * the first argument to DeviceDetailsContentKt.DeviceDetailsAndroidView. The second argument is
 * not read.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class DeviceDetailsScreenContent implements Function2 {
    /**
     * Despite its name, viewModelState holds the traffic info, not view model state.
     */
    public final DeviceDetailsViewModel.TrafficInfo viewModelState;

    public DeviceDetailsScreenContent(DeviceDetailsViewModel.TrafficInfo trafficInfo, int i) {
        this.viewModelState = trafficInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDetailsContentKt.DeviceDetailsAndroidView(this.viewModelState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
