/*
 * Handles clicks by kind. Kind 0 makes a LineStatusModemFragment open the FWA wizard, and any
 * other kind hides a WizardWifiCoverageViewModel's popup by setting popupVisible to false.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.view.View;

import it.ixdevex.centoottantasette.model.modem.WizardState;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;

public final class LineWizardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LineWizardClickListener(Object target, int kind) {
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

                    // The same shared FwaWizard instance is passed on every click.
                    WizardState wizardState = WizardState.FwaWizard.INSTANCE;
                    fragment.openWizard(wizardState);
                    return;
                }
            default:
                ((WizardWifiCoverageViewModel) target).popupVisible.setValue(Boolean.FALSE);
                return;
        }
    }
}
