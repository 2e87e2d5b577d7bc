package it.ixdevex.centoottantasette.ui.modem.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.SlowInternetRatingDialog;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment;

import kotlin.jvm.functions.Function1;

import textfield.ClearTextHandler;

/**
 * kind picks the target, and owner must be the type that branch casts to. Kinds above 4 treat
 * owner as a callback and send it "open_wizard".
 */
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
            case 1:
                ((ChangeKeyFragment) this.owner).selectAction(ChangeKeyViewModel.Action.None);
                break;
            case 2:
                ((ChangeSsidFragment) this.owner).selectAction(ChangeSsidViewModel.Action.None);
                break;
            case 3:
                TestWizardFragment testWizardFragment = (TestWizardFragment) this.owner;
                // Leaving the test wizard shows the rating dialog instead of finishing the
                // activity when the view model asks for a rating on exit.
                if (testWizardFragment.getViewModel().showRatingOnExit) {
                    new SlowInternetRatingDialog().show(testWizardFragment.getParentFragmentManager(), (String) null);
                } else {
                    testWizardFragment.requireActivity().finish();
                }
                break;
            case 4:
                ClearTextHandler clearTextHandler = (ClearTextHandler) this.owner;
                EditText editText = clearTextHandler.editText;
                // With no EditText attached nothing happens, not even updateState. A null text
                // skips only the clear.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextHandler.updateState();
                }
                break;
            default:
                ((Function1) this.owner).invoke("open_wizard");
                break;
        }
    }
}
