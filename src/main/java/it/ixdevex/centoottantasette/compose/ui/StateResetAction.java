package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.runtime.MutableIntState;

/**
 * Each invoke writes the same captured index through state.setIntValue and returns kotlin.Unit.INSTANCE. Nothing else is
 * touched.
 */
public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MutableIntState state;

    public StateResetAction(final int index, final MutableIntState state) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final int index = this.index;
        this.state.setIntValue(index);
        return kotlin.Unit.INSTANCE;
    }
}
