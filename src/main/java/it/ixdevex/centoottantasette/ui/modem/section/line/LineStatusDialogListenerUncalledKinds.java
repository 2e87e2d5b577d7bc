package it.ixdevex.centoottantasette.ui.modem.section.line;

import app.util.ComponentFactory;
import app.tracking.UsbSharingTracking;
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaDownloadDialog;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel;
import kj.RepeaterDropDownMenu;
import ob.ClickHandler;

// Kinds of LineStatusDialogListener that nothing in the tree constructs, moved here unchanged from LineStatusDialogListener.java.
final class LineStatusDialogListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) throws java.io.IOException {
        switch (kind) {
            case 1:
                {
                    SambaDownloadDialog dialog = (SambaDownloadDialog) target;
                    ComponentFactory.trackError(UsbSharingTracking.SambaTracking.sambaFileCancel);
                    // The dismissed flag is set before the stream work, so it is already true
                    // when cancel, flush or close run.
                    dialog.dismissed = true;
                    dialog.new DownloadTask().cancel(true);
                    // Flush comes before close so buffered bytes are written. If either call
                    // throws, dismiss() is not reached.
                    dialog.outputStream.flush();
                    dialog.outputStream.close();
                    dialog.dismiss();
                    return null;
                }
            case 2:
                ChangeSsidFragment fragment = (ChangeSsidFragment) target;
                fragment.selectAction(ChangeSsidViewModel.Action.Suffix);
                return null;
            case 4:
                {
                    RepeaterDropDownMenu menu = (RepeaterDropDownMenu) target;
                    // The callback runs before the menu is dismissed.
                    menu.onItemClick.invoke();
                    menu.dismiss();
                    return null;
                }
            default:
                ((ClickHandler) target).handleClick();
                return null;
        }
    }
}
