/*
 * Wraps the FWA wizard body in LoaderComposables.LabeledLoaderVisibility. The loader is labelled
 * with the string resource of the screen state's label and driven by isEnabled. invoke asks the
 * Composer's shouldExecute, using the low bits of the flags, and then either skips the group or
 * builds the loader. The body is a GuestWizardContent holding eleven of the twelve stored fields;
 * screenState is used only for the label.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.compose.ui.LoaderComposables;
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import it.ixdevex.centoottantasette.utils.WifiStateMonitor.NetworkInfo2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** Shows the wizard content inside the loader for the current screen. */
public final class FwaScreenContent implements kotlin.jvm.functions.Function2 {
    public final boolean isEnabled;
    public final WizardFwaViewModel.ScreenState screenState;
    public final Modifier modifier;
    public final WizardFwaViewModel.UiState uiState;
    public final boolean isFlagged;
    public final Context context;
    public final Function1 onAction;
    public final WizardFwaViewModel.NavigationEvents permissionState;
    public final WizardFwaViewModel.ActionEvents connectionState;
    public final NetworkInfo2 connectionChecker;
    public final WizardFwaViewModel.SuggestionState navState;
    public final MutableState state;

    public FwaScreenContent(boolean isEnabled, WizardFwaViewModel.ScreenState screenState, Modifier modifier, WizardFwaViewModel.UiState uiState, boolean isFlagged, Context context, Function1 onAction, WizardFwaViewModel.NavigationEvents permissionState, WizardFwaViewModel.ActionEvents connectionState, NetworkInfo2 connectionChecker, WizardFwaViewModel.SuggestionState navState, MutableState state) {
        this.isEnabled = isEnabled;
        this.screenState = screenState;
        this.modifier = modifier;
        this.uiState = uiState;
        this.isFlagged = isFlagged;
        this.context = context;
        this.onAction = onAction;
        this.permissionState = permissionState;
        this.connectionState = connectionState;
        this.connectionChecker = connectionChecker;
        this.navState = navState;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        // With flags 2 the first argument is false, with flags 3 it is true. Bit 0 is passed as
        // the second argument.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // The label is resolved on every run, so a new label in screenState shows up directly.
            // isEnabled goes to both the loader and the body. The fixed key ties the body lambda
            // to its remember slot across runs. 54, 24576 and 9 are passed as given.
            LoaderComposables.LabeledLoaderVisibility(null, this.isEnabled, androidx.compose.ui.res.StringResources_androidKt.stringResource(this.screenState.label.getStringResId(), composer, 0), null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2147406702, true, new GuestWizardContent(this.modifier, this.isEnabled, this.uiState, this.isFlagged, this.context, this.onAction, this.permissionState, this.connectionState, this.connectionChecker, this.navState, this.state), composer, 54), composer, 24576, 9);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
