/*
 * Handles clicks for three kinds of owner. Kind 0 dismisses an AgWpsAuthDialogFragment and kind 3
 * leaves a TestWizardFragment. Every other kind, including 1 and 2, sends "open_wizard" to a
 * Function1, so owner's type must match the kind.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog;

import android.view.View;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.SlowInternetRatingDialog;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment;

import kotlin.jvm.functions.Function1;


public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AgWpsAuthDialogFragment) this.owner).dismiss();
                break;
            case 3:
                TestWizardFragment testWizardFragment = (TestWizardFragment) this.owner;
                // When the view model asks for a rating on exit, the rating dialog opens and the
                // activity stays open. Otherwise the host activity finishes at once, and
                // requireActivity throws IllegalStateException if the fragment is not attached.
                if (testWizardFragment.getViewModel().getShowRatingOnExit()) {
                    new SlowInternetRatingDialog().show(testWizardFragment.getParentFragmentManager(), (String) null);
                } else {
                    testWizardFragment.requireActivity().finish();
                }
                break;
            default:
                ((Function1) this.owner).invoke("open_wizard");
                break;
        }
    }
}
