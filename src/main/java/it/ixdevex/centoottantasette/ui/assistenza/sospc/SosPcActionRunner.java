package it.ixdevex.centoottantasette.ui.assistenza.sospc;

import kotlin.Unit;

/**
 * Both kinds run the action once and return Unit.INSTANCE, so kind has no effect on behaviour.
 */
public final class SosPcActionRunner implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public SosPcActionRunner(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
