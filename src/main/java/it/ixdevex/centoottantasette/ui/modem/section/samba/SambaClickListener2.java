/*
 * Dispatches a view click to one of three fragment actions, chosen by an integer code fixed at
 * construction. Code 0 passes the stored argument as an Action to a SambaBrowserFragment, and code
 * 1 passes it to a DevicesTrafficFragment. Any other code treats the target as a
 * WifiCoverageFragment and starts CoverageMapActivity from the stored View's context.
 */
package it.ixdevex.centoottantasette.ui.modem.section.samba;

import android.content.Intent;
import android.view.View;

import app.ui.components.BaseFragment;

import it.ixdevex.centoottantasette.model.ui.Action;
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity;
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment;

public final class SambaClickListener2 implements View.OnClickListener {
    public final int actionType;
    public final BaseFragment target;
    public final Object argument;
    public SambaClickListener2(BaseFragment baseFragment, Object o, int i){
        this.actionType = i;
        this.target = baseFragment;
        this.argument = o;
    }
    @Override
    public final void onClick(View v) {
        Object obj = this.argument;
        BaseFragment frag = target;
        switch (actionType) {
            // The casts run only when the click happens, so a target or argument of the wrong type
            // for the code throws ClassCastException here rather than in the constructor.
            case 0 -> ((SambaBrowserFragment)frag).onAction((Action) obj);
            case 1 -> ((DevicesTrafficFragment)frag).handleAction((Action) obj);
            // Every code other than 0 and 1, negatives included, lands here; the Intent's context
            // comes from the stored argument, not from the clicked view v.
            default -> {
                WifiCoverageFragment this_ = (WifiCoverageFragment)frag;
                View v_1 = (View)obj;
                WifiCoverageFragment.Companion companion = WifiCoverageFragment.Companion;
                Intent intent = new Intent(v_1.getContext(), CoverageMapActivity.class);
                this_.startActivity(intent);
            }
        }
    }
}
