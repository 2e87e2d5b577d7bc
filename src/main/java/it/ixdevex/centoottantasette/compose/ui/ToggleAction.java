package it.ixdevex.centoottantasette.compose.ui;

/**
 * kind 0 always clears the flag, and any other kind flips it.
 */
public final class ToggleAction implements nk.a_2 {
    public final int kind;
    public final androidx.compose.runtime.q1_2 state;

    public ToggleAction(androidx.compose.runtime.q1_2 state, int i10) {
        this.kind = i10;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return zj.q_2.a;
            default:
                androidx.compose.runtime.q1_2 mutableStateHolder = this.state;
                // The state must hold a non-null Boolean, or the cast or unboxing throws.
                mutableStateHolder.setValue(!((Boolean) mutableStateHolder.getValue()).booleanValue());
                return zj.q_2.a;
        }
    }
}
