/*
 * Shared click handler whose action code decides what the owner object must be: code 3 dismisses a
 * WPS dialog fragment, and any other code passes "open_map" to a one-argument function.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup;

import android.view.View;

import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment;

import kotlin.jvm.functions.Function1;

public final class WifiBackupClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public WifiBackupClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The owner cast is unchecked, so pairing an action code with the wrong owner type throws
        // ClassCastException on click.
        switch (this.action) {
            case 3:
                ((WpsDialogFragment) this.owner).dismiss();
                return;
            // Any code other than 0 to 3 lands here, and owner must be an Function1.
            default:
                ((Function1) this.owner).invoke("open_map");
                return;
        }
    }
}
