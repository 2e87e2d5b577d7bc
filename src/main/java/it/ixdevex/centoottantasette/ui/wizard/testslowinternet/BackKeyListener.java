/*
 * Key listener that makes the back key dismiss the dialog and finish its host activity.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final androidx.fragment.app.DialogFragment this$0;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i == 4) {
            androidx.fragment.app.DialogFragment slowInternetRatingDialog = this.this$0;
            slowInternetRatingDialog.dismiss();
            slowInternetRatingDialog.requireActivity().finish();
        }
        // Returns true for every key, not only back, so the dialog consumes all key events and
        // none of them reach default handling.
        return true;
    }

    public BackKeyListener(androidx.fragment.app.DialogFragment slowInternetRatingDialog) {
        this.this$0 = slowInternetRatingDialog;
    }
}
