/*
 * No-argument action that writes false into a shared MutableState, so anything composed from that
 * state recomposes with the flag cleared.
 */
package it.ixdevex.centoottantasette.ui.more.certificate;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ClearCertificateFlagAction implements Function0 {
    public final int action;
    public final MutableState state;

    public ClearCertificateFlagAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches write the same value, so the action code never changes the result.
        switch (this.action) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
