/*
 * A no-argument callback that writes a fixed boolean into a Compose state: id 0 sets true, any
 * other id sets false, and every call returns Unit.
 */
package app.ui.lambdas;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BooleanStateSetter implements Function0 {

    public final int id;
    public final MutableState stateHolder;

    public BooleanStateSetter(MutableState stateHolder, int id) {
        this.id = id;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // For example, both id 1 and id -1 write false.
        switch (this.id) {
            case 0:
                this.stateHolder.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.stateHolder.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
