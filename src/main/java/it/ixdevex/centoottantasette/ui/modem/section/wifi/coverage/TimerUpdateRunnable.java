/*
 * Formats an elapsed time in milliseconds as MM:SS, stores the text in the dialog's timerText
 * field and shows it in the R.id.timer TextView.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage;

import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class TimerUpdateRunnable implements Runnable {

    public final CoverageTimerDialog dialog;

    public final long elapsedMillis;

    public TimerUpdateRunnable(CoverageTimerDialog coverageTimerDialog, long elapsedMillis) {
        this.dialog = coverageTimerDialog;
        this.elapsedMillis = elapsedMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] args = new Object[2];
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long elapsed = this.elapsedMillis;
        args[0] = unit.toMinutes(elapsed);
        // Seconds are the total seconds minus the whole minutes expressed in seconds; for example,
        // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
        args[1] = unit.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(elapsed));
        // %02d pads to two digits but does not cap minutes, so 6000000 ms shows as 100:00.
        String text = String.format("%02d:%02d", Arrays.copyOf(args, 2));
        // timerText is updated before the view, and requireView throws if the dialog has no view
        // at that moment.
        CoverageTimerDialog dialog = this.dialog;
        dialog.timerText = text;
        ((TextView) dialog.requireView().findViewById(R.id.timer)).setText(dialog.timerText);
    }
}
