/*
 * Forwards each item from an RxJava stream to a Kotlin callback and discards the callback's
 * result. The kind only matters for kind 2, which first touches UsbModemFragment.Companion before
 * forwarding. Every other kind just invokes the callback with the item.
 */
package it.ixdevex.centoottantasette.ui.assistenza;

import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment;

import kotlin.jvm.functions.Function1;

public final class AssistanceUsbEventConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final Function1 callback;

    public AssistanceUsbEventConsumer(int kind, Function1 callback) {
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
            case 2:
                // touches the companion so UsbModemFragment is initialised
                UsbModemFragment.Companion companion = UsbModemFragment.Companion;
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
