/*
 * Binds a modifier and two no-argument callbacks so that invoke can draw
 * AgreementsKt.AgreementsButtons with the supplied Composer.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AgreementsButtonLambda implements Function2 {

    public final Modifier modifier;
    /**
     * Forwarded as the second and third arguments of AgreementsButtons, in this order. Both are
     * Function0, so swapping them at a call site compiles and silently swaps what
     * AgreementsButtons receives.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;

    public AgreementsButtonLambda(Modifier modifier, Function0 firstAction, Function0 secondAction, int changed) {
        this.modifier = modifier;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The flags are fixed at updateChangedFlags(1) whatever changedValue holds.
        AgreementsKt.AgreementsButtons(this.modifier, this.firstAction, this.secondAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
