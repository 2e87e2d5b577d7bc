/*
 * Adapts a Kotlin one-argument function so it can serve as both an RxJava Consumer and an RxJava
 * Function, either as a side effect on each emitted item or as a mapping step.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment;

import kotlin.jvm.functions.Function1;

public final class TicketListCallback implements Consumer, Function {
    /**
     * kind only selects a branch in accept. Every branch, including the default, passes the item
     * to action, so no kind value changes the outcome.
     */
    public final int kind;
    public final Function1 action;

    public TicketListCallback(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        Function1 action = this.action;
        switch (kind) {
            case 0:
                {
                    action.invoke(obj);
                    return;
                }
            case 2:
                {
                    action.invoke(obj);
                    return;
                }
            case 3:
                {
                    // Reading the static Companion field makes the JVM initialise
                    // PhoneModemFragment, if it has not already, before action runs.
                    PhoneModemFragment.Companion companion = PhoneModemFragment.Companion;
                    action.invoke(obj);
                    return;
                }
            case 4:
                {
                    action.invoke(obj);
                    return;
                }
            default:
                {
                    action.invoke(obj);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Whatever action returns is cast to String. Any other result throws ClassCastException.
        // kind plays no part here.
        return (String) action.invoke(obj);
    }
}
