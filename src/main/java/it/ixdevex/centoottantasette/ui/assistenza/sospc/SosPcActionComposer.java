package it.ixdevex.centoottantasette.ui.assistenza.sospc;

import androidx.compose.material3.g0_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.ComposableSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SosPcActionComposer implements Function2 {
    // 0 renders the card, 1 renders the button; set by the chosen constructor
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public SosPcActionComposer(kotlin.jvm.functions.Function0 action) {
        this.kind = 1;
        this.action = action;
    }

    /**
     * This constructor always selects kind 0, whatever int it is given.
     */
    public SosPcActionComposer(int i10, kotlin.jvm.functions.Function0 action) {
        this.kind = 0;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // The card drops the incoming int and always passes RecomposeScopeImplKt.updateChangedFlags(1) to BusinessCard.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SospcScreenKt.BusinessCard(this.action, composer, changed);
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) obj2).intValue();
                // The button is drawn only when composer.C accepts the int's low bits; otherwise
                // composer.skipToGroupEnd() runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    g0_2.c(this.action, null, false, null, null, null, ComposableSingletons.buttonContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
