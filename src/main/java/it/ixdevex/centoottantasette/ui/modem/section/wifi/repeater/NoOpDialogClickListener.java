/*
 * Dialog click listener that ignores both the dialog and which button was pressed.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
