/*
 * Runs one of six deferred actions chosen by kind, casting owner and argument to the types that
 * branch expects and returning Unit so it can be used as a Kotlin zero-argument function. Kinds 0
 * and 1 start a login with false as the second argument, on a business or a consumer view model.
 * Kind 2 sends a device's link to a selection callback, kind 3 fires a UI state's click handler,
 * and kind 4 passes a Context to owner. Any other kind hands a Device to every listener in owner's
 * set.
 */
package it.ixdevex.centoottantasette.ui.login.business;

import android.content.Context;

import it.ixdevex.centoottantasette.ui.login.consumer.LoginConsumerViewModel;
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter;
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.EmptyList;

import discovery.DeviceRegistry;
import net.mm2d.upnp.Device;

import functions.DeviceSelectionCallback;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LoginActionRunner implements Function0 {
    /**
     * Picks the branch in invoke. Any value other than 0 to 4, negative ones included, falls to
     * the default listener branch.
     */
    public final int kind;

    public final Object owner;

    public final Object argument;

    /**
     * Nothing is checked here, so a kind paired with objects of the wrong types fails only later,
     * with ClassCastException inside invoke.
     */
    public LoginActionRunner(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((LoginBusinessViewModel) this.owner).login((Context) this.argument, false);
                return Unit.INSTANCE;
            case 1:
                ((LoginConsumerViewModel) this.owner).login((Context) this.argument, false);
                return Unit.INSTANCE;
            case 2:
                DeviceSelectionCallback deviceSelectionCallback = (DeviceSelectionCallback) this.owner;
                DeviceDetailsViewModel.UiState uiState = (DeviceDetailsViewModel.UiState) this.argument;
                // The link goes out as a TYPE_LINK entry together with an empty list, so the
                // callback receives no extra items for this selection.
                deviceSelectionCallback.invoke(SiteDialogAdapter.ListType.TYPE_LINK, uiState.device.link, EmptyList.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                TestInternetServicesViewModel.TestInternetServicesUiState testInternetServicesUiState = (TestInternetServicesViewModel.TestInternetServicesUiState) this.owner;
                Context context = (Context) this.argument;
                testInternetServicesUiState.onClick.invoke(context);
                return Unit.INSTANCE;
            case 4:
                ((androidx.lifecycle.compose.c_2) this.owner).invoke((Context) this.argument);
                return Unit.INSTANCE;
            default:
                net.mm2d.upnp.internal.impl.c_2 registry = (net.mm2d.upnp.internal.impl.c_2) this.owner;
                Device item = (Device) this.argument;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // from inside onItem do not disturb this loop.
                for (DeviceRegistry.Listener listener : (CopyOnWriteArraySet<DeviceRegistry.Listener>) registry.b) {
                    listener.onItem(item);
                }
                return Unit.INSTANCE;
        }
    }
}
