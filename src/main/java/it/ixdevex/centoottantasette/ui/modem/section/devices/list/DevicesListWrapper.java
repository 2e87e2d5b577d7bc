/*
 * Captures the view model, index, click callback, count and modifier of one DevicesModemList call,
 * so that call can be made again with whatever Composer invoke receives.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Replays a DevicesModemList call with the captured arguments. The flags passed on are always
 * RecomposeScopeImplKt.updateChangedFlags(1), whatever changedArg holds.
 */
public final class DevicesListWrapper implements Function2 {
    public final DevicesModemViewModel viewModel;
    public final int index;
    public final Function1 onItemClick;
    public final int count;
    public final androidx.compose.ui.Modifier modifier;

    public DevicesListWrapper(DevicesModemViewModel viewModel, int index, Function1 onItemClick, int count, androidx.compose.ui.Modifier modifier, int flags) {
        this.viewModel = viewModel;
        this.index = index;
        this.onItemClick = onItemClick;
        this.count = count;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The index slot is where DevicesListContent passes the saved chip index, and the count
        // slot is where it passes the fragment's selectedTab. Replays therefore keep those
        // meanings.
        DevicesModemContentKt.DevicesModemList(this.viewModel, this.index, this.onItemClick, this.count, this.modifier, $composer, changed);
        return Unit.INSTANCE;
    }
}
