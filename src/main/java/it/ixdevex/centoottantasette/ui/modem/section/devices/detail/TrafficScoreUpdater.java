package it.ixdevex.centoottantasette.ui.modem.section.devices.detail;

import android.view.View;

import it.ixdevex.centoottantasette.R;

/**
 * Posted work that pushes a score into the traffic score view under rootView.
 */
public final class TrafficScoreUpdater implements Runnable {
    public final View rootView;
    public final float score;

    public TrafficScoreUpdater(View view, float f) {
        this.rootView = view;
        this.score = f;
    }

    @Override
    public final void run() {
        ((DeviceTrafficScoreView) this.rootView.findViewById(R.id.traffic_score)).setScore(this.score);
    }
}
