/*
 * Handles a dialog button press by kind. Kind 0 only reads MainActivity.INIT_MARKER, and any other
 * kind also dismisses the dialog, as the invoice alert's close button does.
 */
package it.ixdevex.centoottantasette.ui.main;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public MainDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                // static read of MainActivity state, value unused
                int marker = MainActivity.INIT_MARKER;
                break;
            default:
                int dismissMarker = MainActivity.INIT_MARKER;
                dialogInterface.dismiss();
                break;
        }
    }
}
