/*
 * Turns each UiState it receives into work on the stored DeviceDetailsViewModel. invoke casts the
 * argument, builds a DeviceDetailsViewModel$3$1 from the view model and that state, and hands it
 * to kotlinx.coroutines.e_2.c along with r0_2.a(viewModel).
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.lifecycle.r0_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeviceDetailsEventHandler implements Function1 {
    public final DeviceDetailsViewModel $viewModel;

    public DeviceDetailsEventHandler(DeviceDetailsViewModel deviceDetailsViewModel) {
        this.$viewModel = deviceDetailsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a DeviceDetailsViewModel.UiState throws ClassCastException
        // here, before anything is started.
        DeviceDetailsViewModel.UiState state = (DeviceDetailsViewModel.UiState) obj;
        DeviceDetailsViewModel viewModel = this.$viewModel;
        // Handles the event in a coroutine on the view model's scope
        kotlinx.coroutines.e_2.c(r0_2.a(viewModel), null, null, new DeviceDetailsViewModel$3$1(viewModel, state, null), 3);
        return Unit.INSTANCE;
    }
}
