/*
 * Adapts a Function0 so that its own result is dropped. invoke throws NullPointerException if the
 * stored action is null.
 */
package it.ixdevex.centoottantasette.ui.lineselect;

/**
 * Esegue l'azione ricevuta e restituisce Unit.
 */
public final class ChainedClickAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;

    public ChainedClickAction(final kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Any exception from the action propagates, and Unit is not returned.
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
