/*
 * Click listener with a kind switch: kind 0 starts CoverageMapActivity from the stored
 * WifiCoverageFragment, using the stored view's context for the Intent. Any other kind does
 * nothing on click.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage;

import android.content.Intent;
import android.view.View;


import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity;

public final class CoverageClickListener implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;
    public final int kind;

    public CoverageClickListener(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WifiCoverageFragment wifiCoverageFragment = (WifiCoverageFragment) this.receiver;
                // The context comes from the stored view, not from the clicked view parameter,
                // which is never read.
                View anchorView = (View) this.argument;
                WifiCoverageFragment.Companion companion = WifiCoverageFragment.Companion;
                // The explicit Intent names CoverageMapActivity by class, so no intent filter is
                // involved.
                wifiCoverageFragment.startActivity(new Intent(anchorView.getContext(), (Class<?>) CoverageMapActivity.class));
                break;
        }
    }
}
