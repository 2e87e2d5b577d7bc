package it.ixdevex.centoottantasette.ui.assistenza.ticket.open;

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment;

import nk.l_2;

/**
 * Forwards each accepted value to the stored action. Kind only picks a branch; kinds 0, 1 and 2
 * and the default for any other kind all forward the same way.
 */
public final class TicketOpenCallback implements df.e_2 {
    public final int kind;
    public final l_2 action;

    public TicketOpenCallback(int kind, l_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        l_2 action = this.action;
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
                    LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;
                    action.invoke(obj);
                    return;
                }
        }
    }
}
