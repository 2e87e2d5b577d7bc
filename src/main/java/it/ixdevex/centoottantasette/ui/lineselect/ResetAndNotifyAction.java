/*
 * One Function0 with two behaviours, picked by the constructor used. Kind 0 finishes a pending
 * line deletion: it reports the line's converted id to the target callback, may clear the
 * delete-mode flag, then resets the pending entry. Kind 1 only calls a() on the stored callback.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class ResetAndNotifyAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object state;
    public final Object extra;

    public ResetAndNotifyAction(final MutableState state, final MutableState extra, final kotlin.jvm.functions.Function1 target) {
        this.kind = 0;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0: {
            final kotlin.jvm.functions.Function1 target = (kotlin.jvm.functions.Function1) this.target;
            final MutableState state = (MutableState) this.state;
            final MutableState extra = (MutableState) this.extra;
            // Both reads of state happen before the reset below; reversing the order would send
            // the id and flag of LineItem.EMPTY.
            target.invoke(o2.c_2.A(((LineSelectViewModel.LineToDelete) state.getValue()).line.id));
            // When resetDeleteMode is true this writes false; otherwise extra is rewritten with
            // its own current value.
            extra.setValue(((LineSelectViewModel.LineToDelete) state.getValue()).resetDeleteMode ? false : ((Boolean) extra.getValue()).booleanValue());
            state.setValue(new LineSelectViewModel.LineToDelete(false, LineItem.EMPTY, false));
            return kotlin.Unit.INSTANCE;
        }
        default:
            ((ml.b_2.b_3) this.target).a();
            return kotlin.Unit.INSTANCE;
        }
    }

    public ResetAndNotifyAction(ml.b_2.b_3 callback, ml.i source, long time, List items) {
        this.kind = 1;
        this.target = callback;
        this.state = source;
        this.extra = items;
    }
}
