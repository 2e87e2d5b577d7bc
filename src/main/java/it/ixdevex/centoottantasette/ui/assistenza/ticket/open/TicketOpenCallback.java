/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, handing each emitted item to that
 * function.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open;

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment;

import kotlin.jvm.functions.Function1;

public final class TicketOpenCallback implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Function1 action;

    public TicketOpenCallback(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Function1 action = this.action;
        // Cases 0, 1 and 2 and the default all invoke action with the item and then return. Only
        // the default does anything extra.
        switch (kind) {
            case 0:
                {
                    action.invoke(obj);
                    return;
                }
            case 1:
                {
                    action.invoke(obj);
                    return;
                }
            case 2:
                {
                    action.invoke(obj);
                    return;
                }
            default:
                {
                    // Touching the static Companion field first forces LineStatusModemFragment to
                    // be initialised, if needed, before action runs.
                    LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;
                    action.invoke(obj);
                    return;
                }
        }
    }
}
