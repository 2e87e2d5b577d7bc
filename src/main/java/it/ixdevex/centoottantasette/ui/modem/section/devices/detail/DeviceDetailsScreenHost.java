/*
 * Captures every input of DeviceDetailsContent.DeviceDetailsScreen: the view model, back action,
 * event and navigation callbacks, selection callback, popup state and modifier. It replays that
 * call with the Composer from the first invoke argument and updateChangedFlags(9). The second
 * invoke argument is not read.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;

import functions.DeviceSelectionCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DeviceDetailsScreenHost implements Function2 {
    public final BaseViewModel.PopupState $baseState;
    public final Modifier $modifier;
    public final Function1 $onEvent;
    public final Function1 $onNavigate;
    public final DeviceDetailsViewModel $viewModel;
    public final Function0 $onBack;
    public final DeviceSelectionCallback $onAction;

    public DeviceDetailsScreenHost(DeviceDetailsViewModel deviceDetailsViewModel, Function0 zeroArgAction, Function1 function1, DeviceSelectionCallback deviceSelectionCallback, Function1 function12, BaseViewModel.PopupState popupState, Modifier modifier, int i) {
        this.$viewModel = deviceDetailsViewModel;
        this.$onBack = zeroArgAction;
        // The first Function1 parameter becomes $onEvent and the second becomes $onNavigate. Both
        // share a type, so swapping them at a call site still compiles but routes events and
        // navigation to the wrong handler.
        this.$onEvent = function1;
        this.$onAction = deviceSelectionCallback;
        this.$onNavigate = function12;
        this.$baseState = popupState;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDetailsContent.DeviceDetailsScreen(this.$viewModel, this.$onBack, this.$onEvent, this.$onAction, this.$onNavigate, this.$baseState, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
