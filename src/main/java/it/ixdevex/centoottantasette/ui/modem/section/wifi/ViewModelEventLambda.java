/*
 * Handles each Item view event by building a new WifiModemFragmentViewModel$5$1 block that holds
 * the view model and that item. The block is passed to kotlinx.coroutines.e_2.c together with the
 * view model's viewModelScope.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ViewModelEventLambda implements Function1 {

    public final WifiModemFragmentViewModel viewModel;

    public ViewModelEventLambda(WifiModemFragmentViewModel wifiModemFragmentViewModel) {
        this.viewModel = wifiModemFragmentViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object itemArg) {
        // An argument that is not an Item throws ClassCastException before any block is built.
        WifiModemFragmentViewModel.ViewEvent.Item item = (WifiModemFragmentViewModel.ViewEvent.Item) itemArg;
        WifiModemFragmentViewModel wifiModemFragmentViewModel = this.viewModel;
        // A separate block object is built for each event, so every item gets its own instance.
        kotlinx.coroutines.e_2.c(ViewModelKt.getViewModelScope(wifiModemFragmentViewModel), null, null, new WifiModemFragmentViewModel$5$1(wifiModemFragmentViewModel, item, null), 3);
        return Unit.INSTANCE;
    }
}
