/*
 * A no-argument action that checks two runtime permissions and then moves the FWA wizard on by one
 * step. With both permissions granted, it sets connectedState, or calls onConnect and sets
 * connectingState. Without them, it requests permissions if they have not been requested yet.
 * After that, it raises permissionState only while items is non-empty.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import it.ixdevex.centoottantasette.utils.WifiStateMonitor.NetworkInfo;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Checks the FWA permissions before starting the connection step. */
public final class FwaPermissionCheckAction implements Function0<Unit> {
    public final Context context;
    public final WizardFwaViewModel.NavigationEvents wizardState;
    public final NetworkInfo connectionChecker;
    public final WizardFwaViewModel.ActionEvents connectionState;
    public final ArrayList items;
    public final MutableState connectedState;
    public final MutableState connectingState;
    public final MutableState permissionState;

    public FwaPermissionCheckAction(Context context, WizardFwaViewModel.NavigationEvents wizardState, NetworkInfo connectionChecker, WizardFwaViewModel.ActionEvents connectionState, ArrayList items, MutableState connectedState, MutableState connectingState, MutableState permissionState) {
        this.context = context;
        this.wizardState = wizardState;
        this.connectionChecker = connectionChecker;
        this.connectionState = connectionState;
        this.items = items;
        this.connectedState = connectedState;
        this.connectingState = connectingState;
        this.permissionState = permissionState;
    }

    @Override
    public final Unit invoke() {
        String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
        // Continues only when the returned map holds no false value, meaning neither permission is
        // reported missing.
        if (!permissions.PermissionsKt.checkPermissions(this.context, strArr).containsValue(false)) {
            // There are three cases. If the monitor is not connected, connectedState is set. If
            // both the monitor and the checker are connected, connectedState is also set. If the
            // monitor is connected but the checker is not, onConnect runs before connectingState
            // is set.
            if (!this.wizardState.wifiMonitor.isConnected() || this.connectionChecker.isConnected()) {
                this.connectedState.setValue(Boolean.TRUE);
            } else {
                this.connectionState.onConnect.invoke();
                this.connectingState.setValue(Boolean.TRUE);
            }
        } else if (!this.wizardState.permissionsRequested) {
            this.wizardState.requestPermissions.invoke();
        } else if (!this.items.isEmpty()) {
            this.permissionState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
