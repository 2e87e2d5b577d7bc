/*
 * A no-argument action that opens one of two fixed app links through AppLauncher.open with the
 * stored context, chooses the link by the repeater flag, and returns Unit.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices;

import android.content.Context;

import app.helpers.AppLauncher;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Launches the selected Wi-Fi wizard deep link. */
public final class OpenWifiWizardAction implements Function0 {
    public final boolean isRepeater;
    public final Context context;

    public OpenWifiWizardAction(Context context, boolean isRepeater) {
        this.isRepeater = isRepeater;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        boolean repeater = this.isRepeater;
        Context context = this.context;
        // true opens the repeater modem Wi-Fi link and false opens the guest Wi-Fi modem link. The
        // flag is read again on every call.
        if (repeater) {
            AppLauncher.open(context, "myapp://repeaterwizard/modem/wifi");
        } else {
            AppLauncher.open(context, "myapp://guestwifiwizard/modem");
        }
        return Unit.INSTANCE;
    }
}
