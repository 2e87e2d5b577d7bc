/*
 * Ignores whatever it is invoked with and asks the stored DeviceDetailsViewModel to show the
 * modem_device_wol_loading string through showMessageRes, passing false. It always returns Unit.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class WolLoadingEventHandler implements Function1 {
    public final DeviceDetailsViewModel viewModel;

    public WolLoadingEventHandler(DeviceDetailsViewModel deviceDetailsViewModel) {
        this.viewModel = deviceDetailsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        this.viewModel.showMessageRes(it.ixdevex.centoottantasette.R.string.modem_device_wol_loading, false);
        return Unit.INSTANCE;
    }
}
