/*
 * Forwards each item from an RxJava stream to a Kotlin callback. All three kind branches call the
 * callback in the same way, so kind does not change behaviour. The callback's return value is
 * discarded.
 */
package it.ixdevex.centoottantasette.ui.assistenza;

import kotlin.jvm.functions.Function1;

public final class AssistanceEventConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final Function1 callback;

    public AssistanceEventConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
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
