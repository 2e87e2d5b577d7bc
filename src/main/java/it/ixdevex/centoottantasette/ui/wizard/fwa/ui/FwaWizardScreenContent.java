/*
 * Captures the arguments of one WizardFwaScreenKt.ScreenContent call and replays it when invoked
 * with a Composer and an Integer. The arguments are the modifier, the screen, UI and suggestion
 * states, a back callback, navigation and action events, a network checker and an action callback.
 * All nine stored values go through unchanged in field order, followed by the Composer and a flags
 * word. The getClass call on the Integer only throws when it is null; its value is unused.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import it.ixdevex.centoottantasette.utils.WifiStateMonitor.NetworkInfo2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposes the FWA wizard screen content. */
public final class FwaWizardScreenContent implements Function2 {
    public final Modifier modifier;
    public final WizardFwaViewModel.ScreenState screenState;
    public final WizardFwaViewModel.UiState uiState;
    public final WizardFwaViewModel.SuggestionState navState;
    public final Function0 onBack;
    public final WizardFwaViewModel.NavigationEvents permissionState;
    public final WizardFwaViewModel.ActionEvents connectionState;
    public final NetworkInfo2 connectionChecker;
    public final Function1 onAction;

    /**
     * changedFlags is not stored, and invoke always forwards RecomposeScopeImplKt.updateChangedFlags(1).
     */
    public FwaWizardScreenContent(Modifier modifier, WizardFwaViewModel.ScreenState screenState, WizardFwaViewModel.UiState uiState, WizardFwaViewModel.SuggestionState navState, Function0 onBack, WizardFwaViewModel.NavigationEvents permissionState, WizardFwaViewModel.ActionEvents connectionState, NetworkInfo2 connectionChecker, Function1 onAction, int changedFlags) {
        this.modifier = modifier;
        this.screenState = screenState;
        this.uiState = uiState;
        this.navState = navState;
        this.onBack = onBack;
        this.permissionState = permissionState;
        this.connectionState = connectionState;
        this.connectionChecker = connectionChecker;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The order follows ScreenContent's parameter list. onBack is a Function0 and onAction a
        // Function1, and both event objects have different types, so most accidental swaps fail to
        // compile. Swapping screenState and uiState, for example, would still compile. Because the
        // caller's changedFlags is dropped, every call forwards the same flags word.
        WizardFwaScreenKt.ScreenContent(this.modifier, this.screenState, this.uiState, this.navState, this.onBack, this.permissionState, this.connectionState, this.connectionChecker, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
