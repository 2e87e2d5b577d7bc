/*
 * Restart lambda shared by two composables and selected by id. Id 0 re-runs
 * DevicesFilterSectionKt.showFilterSelector with the captured value as a DevicesStatus; any other
 * id re-runs GuestWifiContentKt.SavedChannelInfo with it as a WiFiChannel. Both receive the
 * captured Function1, the Composer passed as the first argument, and the captured mask with bit 0
 * set. The second argument is ignored.
 */
package app.ui.lambdas;

import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.Composer;

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel;
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel;

import app.wizard.guest.GuestWifiContentKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ModemContentComposable implements Function2
{
    public final int id;
    /**
     * Its runtime type must match the id, a DevicesStatus for 0 and a WiFiChannel otherwise, or
     * the cast throws ClassCastException.
     */
    public final Object value;
    public final Function1 onClick;
    public final int $$changed;

    public ModemContentComposable(Object value, Function1 onClick, int changed, int id) {
        this.id = id;
        this.value = value;
        this.onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object obj)
    {
        switch (this.id)
        {
            case 0:
            {
                final DevicesModemViewModel.DevicesStatus status = (DevicesModemViewModel.DevicesStatus) this.value;
                Function1 function = this.onClick;
                // ORing in bit 0 before updateChangedFlags marks the call as forced. For example,
                // a captured mask of 0b0100 becomes 0b0101.
                int changedML = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0b0001);

                DevicesFilterSectionKt.showFilterSelector(status, function, (Composer) composer, changedML);
                return Unit.INSTANCE;

            }
            default:
            {
                final WiFiChannel channel = (WiFiChannel) this.value;
                Function1 function = this.onClick;
                int changedML = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0b0001);

                GuestWifiContentKt.SavedChannelInfo(channel, function, (Composer) composer, changedML);
                return Unit.INSTANCE;

            }
        }
    }
}
