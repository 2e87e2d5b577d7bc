/*
 * Click listener that passes a stored Action and its list position to a Function2 callback and
 * ignores which View was clicked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import android.view.View;

import it.ixdevex.centoottantasette.model.ui.Action;

import kotlin.jvm.functions.Function2;

public final class WifiActionClickListener implements View.OnClickListener {
    public final Function2 onAction;
    public final Action action;
    public final int position;

    public WifiActionClickListener(Function2 onAction, Action action, int position) {
        this.onAction = onAction;
        this.action = action;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        WifiModemFragment.Companion companion = WifiModemFragment.Companion;
        // The position is boxed with Integer.valueOf because Function2 takes Object arguments; for
        // example, position 3 arrives as Integer 3.
        onAction.invoke(action, Integer.valueOf(position));
    }
}
