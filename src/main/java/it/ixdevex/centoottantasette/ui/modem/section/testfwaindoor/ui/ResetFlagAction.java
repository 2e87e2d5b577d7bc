package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui;

import androidx.compose.runtime.MutableState;

/**
 * Both kinds set the state to false, so kind makes no difference to the outcome.
 */
public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * Any int is accepted; every value except 0 takes the default branch.
     */
    public ResetFlagAction(MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
