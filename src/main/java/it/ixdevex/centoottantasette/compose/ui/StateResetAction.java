package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.o1_2;

/**
 * Each invoke writes the same captured index through state.p and returns kotlin.Unit.INSTANCE. Nothing else is
 * touched.
 */
public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final o1_2 state;

    public StateResetAction(final int index, final o1_2 state) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        this.state.p(index);
        return kotlin.Unit.INSTANCE;
    }
}
