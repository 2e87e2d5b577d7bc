/*
 * Draws WizardFwaErrorPopupKt.ErrorPopup for the error held in the screen state. Its two callbacks
 * are kept across runs in the Composer's remember slots. invoke first asks the Composer whether to
 * run. If it runs, it reuses or rebuilds a DismissCallbackAction and an ActionInvoker, then passes
 * both to ErrorPopup; if not, it skips the group.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import it.ixdevex.centoottantasette.compose.ui.ActionInvoker;
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Renders the error popup for the current screen state.
 */
public final class FwaErrorHandlingContent implements kotlin.jvm.functions.Function2 {
    public final WizardFwaViewModel.ScreenState screenState;
    public final boolean isConnected;
    public final Function0 onRetry;
    public final Context context;
    public final MutableState dialogState;

    public FwaErrorHandlingContent(WizardFwaViewModel.ScreenState screenState, boolean isConnected, Function0 onRetry, Context context, MutableState dialogState) {
        this.screenState = screenState;
        this.isConnected = isConnected;
        this.onRetry = onRetry;
        this.context = context;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        // (intValue & 3) != 2 tests the low two bits of the flags. For flags 2 the first argument
        // is false and the second 0. Flags 3 give true and 1.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            WizardFwaViewModel.ErrorState errorState = this.screenState.errorHolder.errorState;
            boolean changed = composer.changed(this.isConnected);
            Function0 retryAction = this.onRetry;
            MutableState stateHolder = this.dialogState;
            boolean changedInstance = changed | composer.changed(retryAction);
            Object rememberedValue = composer.rememberedValue();
            Composer.a_2.a empty = Composer.a_2.a;
            // The dismiss callback is rebuilt only when isConnected or onRetry changed, or when
            // the slot still holds the empty marker. The two rememberedValue reads take
            // consecutive slots, so their order must stay fixed.
            if (changedInstance || rememberedValue == empty) {
                rememberedValue = new DismissCallbackAction(this.isConnected, retryAction, stateHolder);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 dismissAction = (Function0) rememberedValue;
            // The second callback depends on onRetry, screenState and context only. A new
            // dialogState by itself leaves the old ActionInvoker in place.
            boolean changed2 = composer.changed(this.onRetry) | composer.changed(this.screenState) | composer.changedInstance(this.context);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new ActionInvoker(this.onRetry, this.screenState, this.context, this.dialogState, 1);
                composer.updateRememberedValue(rememberedValue2);
            }
            // A null modifier and flags 0 are passed.
            WizardFwaErrorPopupKt.ErrorPopup(null, errorState, dismissAction, (Function0) rememberedValue2, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
