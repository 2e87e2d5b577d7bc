/*
 * RxJava consumer that passes each received item unchanged to a Kotlin one-argument function.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class RepeaterCallbackConsumer implements Consumer {
    public final int action;
    public final Function1 callback;

    public RepeaterCallbackConsumer(int action, Function1 callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // Every action code, unknown ones included, makes the same call, so the code has no effect
        // on behaviour.
        switch (this.action) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
