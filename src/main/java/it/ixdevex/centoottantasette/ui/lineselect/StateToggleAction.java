/*
 * Applies one of several fixed updates to a single MutableState, chosen by the int given at
 * construction.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.runtime.MutableState;

public final class StateToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState state;

    public StateToggleAction(final MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0: {
            final MutableState state = this.state;
            final LineItem line = ((LineSelectActivityViewModel.LineToDelete) state.getValue()).getLineItem();
            // Keeps the line item but replaces the entry with one whose two flags are false.
            state.setValue(new LineSelectActivityViewModel.LineToDelete(false, line, false));
            return kotlin.Unit.INSTANCE;
        }
        case 1:
            this.state.setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
        case 2: {
            final MutableState state = this.state;
            // Flips the Boolean, so true becomes false; a null value throws on unboxing.
            state.setValue(!(Boolean) state.getValue());
            return kotlin.Unit.INSTANCE;
        }
        // Any other kind falls out of the switch and sets FALSE, the same as kind 1.
        default:
            break;
        }
        this.state.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
