/*
 * Handles clicks by kind. Kind 0 tracks the line test and opens TestVeloxActivity from a
 * LineStatusModemFragment. Kind 6 passes "open_wizard" to a String callback. Any other kind does
 * nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.content.Intent;
import android.view.View;

import app.util.ComponentFactory;

import app.tracking.Tr143TestTracking;

import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity;


public final class LineStatusActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The type of target must match kind: a LineStatusModemFragment for 0, a Function1 taking a
     * String for 6. A mismatch fails with ClassCastException on click.
     */
    public LineStatusActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int key = kind;
        Object target = this.target;
        switch (key) {
            case 0:
                {
                    LineStatusModemFragment fragment = (LineStatusModemFragment) target;
                    LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;

                    // The tracking call runs before the activity starts, so it is recorded even if
                    // the launch throws.
                    ComponentFactory.trackError(Tr143TestTracking.INSTANCE.getLineTest());
                    Intent intent = new Intent(fragment.getContext(), TestVeloxActivity.class);
                    // Request code 10126 keeps this launch's result apart from the
                    // SpeedtestActivity launch, which uses 10127 in LineStatusDialogListener.
                    fragment.startActivityForResult(intent, 10126);
                    return;
                }
            case 6:
                // The device list's wizard card: the list's click callback gets "open_wizard".
                ((kotlin.jvm.functions.Function1<String, kotlin.Unit>) target).invoke("open_wizard");
                return;
        }
    }
}
