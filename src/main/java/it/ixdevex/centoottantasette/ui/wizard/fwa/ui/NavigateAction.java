/*
 * Click handler that passes one of two fixed navigation strings to the navigator, chosen by kind.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigateAction implements Function0 {
    public final int kind;
    public final Function1 navigator;

    public NavigateAction(int kind, Function1 navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 sends the modem deep-link URI. Any other value, including a negative one,
        // sends the open-product action string.
        switch (this.kind) {
            case 0:
                this.navigator.invoke("myapp://open/modem/linea");
                return Unit.INSTANCE;
            default:
                this.navigator.invoke("action_open_product");
                return Unit.INSTANCE;
        }
    }
}
