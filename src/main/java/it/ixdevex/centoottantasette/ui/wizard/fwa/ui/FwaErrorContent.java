/*
 * Captures the arguments of one WizardFwaErrorPopupKt.ErrorPopup call and replays it when invoked
 * with a Composer and an Integer. The stored modifier, error state and both callbacks are
 * forwarded.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Recomposes the error popup. */
public final class FwaErrorContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final WizardFwaViewModel.ErrorState errorState;
    public final Function0 onRetry;
    public final Function0 onDismiss;

    /**
     * changedFlags is not kept, and invoke always forwards RecomposeScopeImplKt.updateChangedFlags(1). onRetry and onDismiss must
     * stay in this order for ErrorPopup.
     */
    public FwaErrorContent(Modifier modifier, WizardFwaViewModel.ErrorState errorState, Function0 onRetry, Function0 onDismiss, int changedFlags) {
        this.modifier = modifier;
        this.errorState = errorState;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // getClass only makes a null Integer throw NullPointerException, and its value is never
        // read. The callbacks keep their stored order.
        WizardFwaErrorPopupKt.ErrorPopup(this.modifier, this.errorState, this.onRetry, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
