/*
 * A Compose restart block that calls HomeShortcutsUiKt.ShortcutModalContent again with the
 * captured modifier, modal data and defaults value.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel;

public final class ShortcutModalContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final HomeShortcutModalViewModel.ShortcutModalData viewModel;
    /**
     * defaults is passed unchanged as the last argument on each invocation, so every re-run
     * receives the same value as the first call.
     */
    public final int defaults;

    public ShortcutModalContent(androidx.compose.ui.Modifier modifier, HomeShortcutModalViewModel.ShortcutModalData viewModel, int changed, int defaults) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only type-checked; the call always receives RecomposeScopeImplKt.updateChangedFlags(1) along with
        // the captured defaults.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        // The Composer is the one Compose supplies with this invocation. Unit is returned
        // afterward only because Function2 needs a result.
        HomeShortcutsUiKt.ShortcutModalContent(this.modifier, viewModel, composer, updatedChanged, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
