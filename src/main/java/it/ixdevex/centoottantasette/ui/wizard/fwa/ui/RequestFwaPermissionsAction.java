/*
 * A no-argument action that checks the FWA phone-state and fine-location permissions. If they are
 * granted it marks them granted. Otherwise it requests them the first time, and afterwards shows a
 * dialog while items is non-empty.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Checks the FWA permissions, then requests them or updates the matching state. */
public final class RequestFwaPermissionsAction implements Function0 {
    public final Context context;
    public final WizardFwaViewModel.NavigationEvents wizardState;
    public final ArrayList items;
    public final MutableState permissionGranted;
    public final MutableState showDialog;

    public RequestFwaPermissionsAction(Context context, WizardFwaViewModel.NavigationEvents wizardState, ArrayList items, MutableState permissionGranted, MutableState showDialog) {
        this.context = context;
        this.wizardState = wizardState;
        this.items = items;
        this.permissionGranted = permissionGranted;
        this.showDialog = showDialog;
    }

    @Override
    public final Object invoke() {
        String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
        // The granted branch sets only permissionGranted, so showDialog and the request callback
        // are not touched.
        if (dg.x_2.b(this.context, strArr)) {
            this.permissionGranted.setValue(Boolean.TRUE);
        } else if (!this.wizardState.permissionsRequested) {
            this.wizardState.requestPermissions.invoke();
        } else if (!this.items.isEmpty()) {
            this.showDialog.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
