/*
 * A Compose restart block that calls HomeScreenKt.HomeScreen again with the modifier, UI state,
 * popup state and loading state captured at construction.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.ui.base.BaseViewModel;
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;

public final class HomeScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * The four captured values are replayed on every invocation. Recomposition through this block
     * therefore sees the same objects until a new instance replaces it.
     */
    public final androidx.compose.ui.Modifier modifier;
    public final HomeFragmentViewModel.UiState viewModel;
    public final BaseViewModel.PopupState baseViewModel;
    public final BaseViewModel.LoadingState baseState;

    public HomeScreenContent(androidx.compose.ui.Modifier modifier, HomeFragmentViewModel.UiState viewModel, BaseViewModel.PopupState popupState, BaseViewModel.LoadingState loadingState, int changed) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.baseViewModel = popupState;
        this.baseState = loadingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only cast, never read: a non-Integer throws ClassCastException.
        // HomeScreen always receives RecomposeScopeImplKt.updateChangedFlags(1).
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        // HomeScreen receives the Composer supplied by Compose with this invocation, not one
        // stored earlier.
        HomeScreenKt.HomeScreen(this.modifier, viewModel, baseViewModel, baseState, composer, updatedChanged);
        // Unit is returned only to satisfy Function2, since the composable emits UI instead of a
        // value.
        return kotlin.Unit.INSTANCE;
    }
}
