/*
 * Draws the home line-status block. The constructor keeps a modifier, a ModemLine, a
 * LineAssistanceStatus, a MultipleFaultsChecker, a boolean and an action callback. invoke passes
 * all six, in that order, to HomeLineStatusKt.HomeLineStatus together with the Composer taken from
 * its first argument.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import androidx.compose.runtime.RecomposeScopeImplKt;

import it.ixdevex.centoottantasette.model.LineAssistanceStatus;
import it.ixdevex.centoottantasette.model.ModemLine;

/** Ricompone HomeLineStatus. */
public final class ModemLineSectionLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final ModemLine modemLine;
    public final LineAssistanceStatus assistanceStatus;
    public final app.faults.MultipleFaultsChecker dataState;
    /**
     * flag is forwarded untouched as the fifth argument of HomeLineStatus.
     */
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 onAction;


    public ModemLineSectionLambda(final androidx.compose.ui.Modifier modifier,
                      final ModemLine modemLine,
                      final LineAssistanceStatus assistanceStatus,
                      final app.faults.MultipleFaultsChecker dataState,
                      final boolean flag,
                      final kotlin.jvm.functions.Function0 onAction,
                      int i) {
        this.modifier = modifier;
        this.modemLine = modemLine;
        this.assistanceStatus = assistanceStatus;
        this.dataState = dataState;
        this.flag = flag;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        int changed = ((Integer) o2).intValue();
        // The mask is derived from the constant 1, not from the Integer read just above, so it is
        // the same on every call.
        int mixBits = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeLineStatusKt.HomeLineStatus(this.modifier, this.modemLine, this.assistanceStatus, this.dataState, this.flag, this.onAction, composer, mixBits);
        // Unit is returned to satisfy the Function2 contract.
        return kotlin.Unit.INSTANCE;
    }
}
