/*
 * Handles a dismiss: it runs the callback if asked, then sets the shared visible state to false.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallbackAction implements Function0 {
    public final boolean runCallback;
    public final Function0 callback;
    public final MutableState visibleState;

    public DismissCallbackAction(boolean runCallback, Function0 callback, MutableState visibleState) {
        this.runCallback = runCallback;
        this.callback = callback;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        if (this.runCallback) {
            this.callback.invoke();
        }
        // This runs after the optional callback, so once invoke returns the state holds false
        // whether runCallback was set or not.
        this.visibleState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
