/*
 * A no-argument callback that writes a fixed boolean into a Compose state without reading or
 * flipping the current value. Only id 1 writes true; every other id writes false, and each call
 * returns Unit.
 */
package app.ui.lambdas;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BooleanToggler implements Function0 {

    public final int id;
    public final MutableState stateHolder;

    public BooleanToggler(MutableState stateHolder, int id) {
        this.id = id;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // Case 0 and the default branch behave the same, so id 0 is just an explicit false.
        switch (id) {
            case 0:
                stateHolder.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                stateHolder.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                stateHolder.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
