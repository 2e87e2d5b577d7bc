/*
 * Dialog button listener whose onClick only reads WifiModemFragment.Companion, so any button press
 * runs no further code here.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import android.content.DialogInterface;

public final class WifiDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        WifiModemFragment.Companion companion = WifiModemFragment.Companion;
    }
}
