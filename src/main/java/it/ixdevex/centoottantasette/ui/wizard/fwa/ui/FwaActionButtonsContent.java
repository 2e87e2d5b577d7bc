/*
 * Captures the arguments of one FwaModemPositionKt.ModemTestSection call and replays it when
 * invoked with a Composer and an Integer. The stored modifier, flag, UI state and click callback
 * go through unchanged, in that order.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** Recomposes the modem test section. */
public final class FwaActionButtonsContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final WizardFwaViewModel.UiState uiState;
    public final Function1 onClick;
    public final int changedFlags;

    public FwaActionButtonsContent(Modifier modifier, boolean enabled, WizardFwaViewModel.UiState uiState, Function1 onClick, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.uiState = uiState;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // changedFlags | 1 sets bit 0 before updateChangedFlags; for example, stored flags 6
        // become 7. The getClass call throws on a null Integer, but its value is otherwise unused.
        FwaModemPositionKt.ModemTestSection(this.modifier, this.enabled, this.uiState, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
