/*
 * Captures the arguments of one FwaModemPositionKt.ModemPositionScreen call and replays it when
 * invoked with a Composer and an Integer. The modifier, flag, UI state and click callback go
 * through in stored order, followed by two flags words.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposes the modem position screen. */
public final class FwaActionContent implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final WizardFwaViewModel.UiState uiState;
    public final Function1 onClick;
    public final int changedFlags;
    public final int changedFlags2;

    public FwaActionContent(Modifier modifier, boolean enabled, WizardFwaViewModel.UiState uiState, Function1 onClick, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.uiState = uiState;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Only the first flags word goes through changedFlags | 1 and updateChangedFlags, so 4
        // becomes 5. changedFlags2 is forwarded exactly as stored, as the last argument.
        FwaModemPositionKt.ModemPositionScreen(this.modifier, this.enabled, this.uiState, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
        return Unit.INSTANCE;
    }
}
