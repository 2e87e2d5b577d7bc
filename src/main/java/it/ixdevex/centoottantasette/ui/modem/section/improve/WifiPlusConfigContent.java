/*
 * Captures the state, items, popup, listener and view model for
 * WifiPlusConfigScreenKt.WifiPlusConfigContent and calls that function again each time invoke runs
 * with a Composer.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Replays WifiPlusConfigContent with the captured arguments. The flags passed on are always
 * RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class WifiPlusConfigContent implements Function2 {
    /**
     * The fields are final and set once, so every replay passes exactly the values given at
     * construction.
     */
    public final WifiPlusConfigState state;
    public final List items;
    public final WifiPlusConfigPopup popup;
    public final WifiPlusPopupState listener;
    public final WifiPlusConfigurationViewModel viewModel;

    public WifiPlusConfigContent(WifiPlusConfigState state, List items, WifiPlusConfigPopup popup, WifiPlusPopupState listener, WifiPlusConfigurationViewModel viewModel, int flags) {
        this.state = state;
        this.items = items;
        this.popup = popup;
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments are passed in constructor order, with the Composer and the computed flags
        // appended last.
        WifiPlusConfigScreenKt.WifiPlusConfigContent(this.state, items, popup, listener, viewModel, $composer, changed);
        return Unit.INSTANCE;
    }
}
