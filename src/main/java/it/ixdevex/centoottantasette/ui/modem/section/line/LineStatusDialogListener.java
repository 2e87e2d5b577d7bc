/*
 * Handles clicks by kind. Kind 0 opens SpeedtestActivity from a LineStatusModemFragment with
 * request code 10127. Kind 3 dismisses a WpsDialogFragment. Any other kind does nothing.
 * Throwables raised inside are rethrown unchanged through sneakyThrow.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.content.Intent;
import android.view.View;



import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestActivity;
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment;



/**
 * kind fixes the target type: 0 LineStatusModemFragment, 3 WpsDialogFragment. Kinds 1
 * (SambaDownloadDialog), 2 (ChangeSsidFragment), 4 (RepeaterDropDownMenu) and the others
 * (ClickHandler), which nothing builds, stand in LineStatusDialogListenerUncalledKinds.
 */
public final class LineStatusDialogListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LineStatusDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Anything thrown while handling the click reaches the caller as the same object, with no
        // wrapping exception added.
        try {
            switch (kind) {
                case 0:
                    {
                        LineStatusModemFragment fragment = (LineStatusModemFragment) target;
                        LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;

                        Intent intent = new Intent(fragment.getContext(), SpeedtestActivity.class);
                        // 10127 differs from the 10126 used for TestVeloxActivity in
                        // LineStatusActionListener, so the fragment's result can tell the two
                        // activities apart.
                        fragment.startActivityForResult(intent, 10127);
                        return;
                    }
                case 3:
                    ((WpsDialogFragment) target).dismiss();
                    return;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked stream exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable, checked or not, is thrown as it
        // is. The method never returns, and its RuntimeException return type only lets onClick
        // write throw.
        throw (T) thrown;
    }
}
