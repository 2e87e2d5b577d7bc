package it.ixdevex.centoottantasette.ui.more.certificate;

import androidx.compose.runtime.q1_2;

import nk.a_2;

import zj.q_2;

/**
 * Action 0 sets the state to true. Any other value sets it to false.
 */
public final class SetCertificateFlagAction implements a_2 {
    public final int action;
    public final q1_2 state;

    public SetCertificateFlagAction(q1_2 state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return q_2.a;
            default:
                this.state.setValue(Boolean.FALSE);
                return q_2.a;
        }
    }
}
