/*
 * Writes a Boolean MutableState when invoked: kind 0 flips the current value, and any other kind
 * sets it to false.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState holder = this.state;
                    // For example, true becomes false and false becomes true. The held value must
                    // be a non-null Boolean, or the cast and unboxing fail.
                    holder.setValue(!((Boolean) holder.getValue()).booleanValue());
                    return Unit.INSTANCE;
                }
            default:
                // Every kind other than 0 ends here, so the state is left false whatever it held
                // before.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
