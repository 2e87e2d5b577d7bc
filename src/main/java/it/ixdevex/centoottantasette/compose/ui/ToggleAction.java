/*
 * Callback acting on one Boolean MutableState: kind 0 sets it to false, and any other kind flips
 * its current value.
 */
package it.ixdevex.centoottantasette.compose.ui;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public ToggleAction(androidx.compose.runtime.MutableState state, int i10) {
        this.kind = i10;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState mutableStateHolder = this.state;
                // The holder must contain a non-null Boolean. True becomes false and false becomes
                // true, so each call reverses the previous one.
                mutableStateHolder.setValue(!((Boolean) mutableStateHolder.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
        }
    }
}
