/*
 * No-argument action that writes a Boolean into a shared MutableState, choosing the value by its
 * action code.
 */
package it.ixdevex.centoottantasette.ui.more.certificate;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SetCertificateFlagAction implements Function0 {
    public final int action;
    public final MutableState state;

    public SetCertificateFlagAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only code 0 sets true; every other code, such as 1, writes false, so the same class also
        // serves as a reset.
        switch (this.action) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
