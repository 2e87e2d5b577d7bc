package it.ixdevex.centoottantasette.ui.modem.dialog;

import android.text.Editable;
import android.widget.EditText;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel;
import textfield.ClearTextHandler;

// Kinds of DialogClickListener that nothing in the tree constructs, moved here unchanged from DialogClickListener.java.
final class DialogClickListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 1:
                ((ChangeKeyFragment) target).selectAction(ChangeKeyViewModel.Action.None);
                break;
            case 2:
                ((ChangeSsidFragment) target).selectAction(ChangeSsidViewModel.Action.None);
                break;
            case 4:
                ClearTextHandler clearTextHandler = (ClearTextHandler) target;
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
                return null;
        }
        return null;
    }
}
