/*
 * Adapts a Kotlin Function1 to ResultConsumer by forwarding each accepted value to it unchanged.
 * Both kind branches make the same call, so kind does not change behaviour.
 */
package it.ixdevex.centoottantasette.ui.modem;

import consumers.ResultConsumer;

import kotlin.jvm.functions.Function1;

public final class ModemConsumer implements ResultConsumer {
    public final int kind;
    public final Function1 owner;

    public ModemConsumer(int kind, Function1 function1) {
        this.kind = kind;
        this.owner = function1;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                this.owner.invoke(value);
                break;
            default:
                this.owner.invoke(value);
                break;
        }
    }
}
