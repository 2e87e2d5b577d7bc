/*
 * Dialog click listener whose onClick does nothing, whatever the dialog or button index.
 */
package it.ixdevex.centoottantasette.ui.modem;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
