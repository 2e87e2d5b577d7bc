/*
 * RxJava Consumer that passes each received value to a stored Function1, with the kind field
 * choosing how that function is called.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import kotlin.jvm.functions.Function1;

public final class WifiConsumer implements io.reactivex.functions.Consumer {
    /**
     * Kind 0 calls the function directly; any other value, for example 1, takes the default
     * branch.
     */
    public final int kind;
    public final Function1 function;

    public WifiConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                {
                    WifiModemFragment.Companion companion = WifiModemFragment.Companion;
                    // Case 0 works with any Function1 and returns straight after the call.
                    function.invoke(value);
                    return;
                }
            // Every kind other than 0 casts function to
            // androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas, so any other function type throws
            // ClassCastException here.
            default:
                {
                    ((androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas) function).invoke(value);
                    return;
                }
        }
    }
}
