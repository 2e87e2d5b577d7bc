/*
 * Zero-argument callback over one MutableState: selector 0 wraps the state's current Function1 in
 * a new g_2 on each call, and any other selector writes Unit into the state and returns it.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class m_2 implements Function0 {
    public final int selector;
    public final MutableState state;

    public m_2(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // The value is read at call time, so each wrapper captures whichever function the
                // state holds at that moment.
                return new g_2((Function1) this.state.getValue());
            default:
                Unit unit = Unit.INSTANCE;
                this.state.setValue(unit);
                return unit;
        }
    }
}
