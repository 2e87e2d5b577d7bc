/*
 * Click handler that either opens a bundled HTML asset page or requests the guest device list,
 * depending on kind.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater;

import it.ixdevex.centoottantasette.model.ui.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LegendOrDevicesAction implements Function0 {
    public final int kind;
    public final Function1 navigator;

    public LegendOrDevicesAction(int kind, Function1 navigator) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Kind 0 passes a String to the navigator and every other kind passes an Action.Generic,
        // so the navigator must accept both types.
        switch (this.kind) {
            case 0:
                this.navigator.invoke("file:///android_asset/modem/legenda_led_rpt_OWA0131_tch.html");
                return Unit.INSTANCE;
            default:
                Action.Generic generic = new Action.Generic("action_guest_open_devices", null);
                this.navigator.invoke(generic);
                return Unit.INSTANCE;
        }
    }
}
