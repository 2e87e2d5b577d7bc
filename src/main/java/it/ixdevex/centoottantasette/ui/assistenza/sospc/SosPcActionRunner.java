package it.ixdevex.centoottantasette.ui.assistenza.sospc;

import zj.q_2;

/**
 * Both kinds run the action once and return q_2.a, so kind has no effect on behaviour.
 */
public final class SosPcActionRunner implements nk.a_2 {

    public final int kind;
    public final nk.a_2 action;

    public SosPcActionRunner(int kind, nk.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return q_2.a;
            default:
                this.action.invoke();
                return q_2.a;
        }
    }
}
