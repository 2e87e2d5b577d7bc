/*
 * Adapts a Kotlin Function1 to the ResultConsumer interface: accept passes the received object
 * straight to the stored callback.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import consumers.ResultConsumer;

import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements ResultConsumer {
    public final int variant;
    public final Function1 $callback;

    public ActionConsumer(int i, Function1 function1) {
        this.variant = i;
        this.$callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Every branch, including default for values outside 0 to 3, ends by invoking $callback
        // with obj. Any variant value therefore gives the same call, and the result of invoke is
        // dropped.
        switch (this.variant) {
            case 0:
                this.$callback.invoke(obj);
                break;
            case 1:
                this.$callback.invoke(obj);
                break;
            case 2:
                WifiCoverageFragment.Companion companion = WifiCoverageFragment.Companion;
                this.$callback.invoke(obj);
                break;
            case 3:
                this.$callback.invoke(obj);
                break;
            default:
                this.$callback.invoke(obj);
                break;
        }
    }
}
