/*
 * Forwards a click to an ActionHandler, passing the action of the WizardDevicesView captured as
 * data.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.view.View;

import app.modem.wizard.ActionHandler;


import app.wizard.WizardDevicesView;

public final class LineStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public LineStatusClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // The switch has only a default branch, so kind has no effect on behaviour.
        switch (kind) {
            default:
                {
                    // target must be an ActionHandler and data a WizardDevicesView, or the click
                    // fails with ClassCastException.
                    ActionHandler handler = (ActionHandler) target;
                    WizardDevicesView item = (WizardDevicesView) data;
                    handler.onAction(item.action);
                    return;
                }
        }
    }
}
