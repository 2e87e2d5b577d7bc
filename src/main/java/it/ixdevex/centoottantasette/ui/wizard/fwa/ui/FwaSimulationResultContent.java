/*
 * Captures the arguments of one FwaSimulationDialogs.SimulationStatusLabel call and replays it
 * when invoked with a Composer and an Integer.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import kotlin.Unit;

/** Recomposes the simulation status label. */
public final class FwaSimulationResultContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final String message;
    public final WizardFwaViewModel.SimulationResultStatus status;
    public final boolean isVisible;
    public final int defaultFlags;

    /**
     * changed is dropped, and invoke always passes RecomposeScopeImplKt.updateChangedFlags(49). defaultFlags goes through unchanged
     * as the last argument.
     */
    public FwaSimulationResultContent(Modifier modifier, String message, WizardFwaViewModel.SimulationResultStatus status, boolean isVisible, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.message = message;
        this.status = status;
        this.isVisible = isVisible;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // 49 is 1 + 16 + 32, so bits 0, 4 and 5 are set before updateChangedFlags, whatever
        // changed value the caller gave. defaultFlags follows as stored. The modifier, message,
        // status and visibility go through in constructor order.
        FwaSimulationDialogs.SimulationStatusLabel(this.modifier, this.message, this.status, this.isVisible, composer, RecomposeScopeImplKt.updateChangedFlags(49), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
