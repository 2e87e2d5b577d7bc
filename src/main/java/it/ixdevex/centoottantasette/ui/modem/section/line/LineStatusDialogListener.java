package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.content.Intent;
import android.view.View;

import app.util.ComponentFactory;

import app.tracking.UsbSharingTracking;

import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaDownloadDialog;
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestActivity;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel;
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment;

import kj.RepeaterDropDownMenu;

import ob.ClickHandler;

/**
 * kind fixes the target type: 0 LineStatusModemFragment, 1 SambaDownloadDialog, 2
 * ChangeSsidFragment, 3 WpsDialogFragment, 4 RepeaterDropDownMenu, anything else ClickHandler.
 */
public final class LineStatusDialogListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LineStatusDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        try {
            switch (kind) {
                case 0:
                    {
                        LineStatusModemFragment fragment = (LineStatusModemFragment) target;
                        LineStatusModemFragment.Companion companion = LineStatusModemFragment.Companion;

                        Intent intent = new Intent(fragment.getContext(), SpeedtestActivity.class);
                        // Request code 10127 keeps this result apart from the 10126 line test
                        // launched by LineStatusActionListener.
                        fragment.startActivityForResult(intent, 10127);
                        return;
                    }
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
                        return;
                    }
                case 2:
                    ChangeSsidFragment fragment = (ChangeSsidFragment) target;
                    fragment.selectAction(ChangeSsidViewModel.Action.Suffix);
                    return;
                case 3:
                    ((WpsDialogFragment) target).dismiss();
                    return;
                case 4:
                    {
                        RepeaterDropDownMenu menu = (RepeaterDropDownMenu) target;
                        // The callback runs before the menu is dismissed.
                        menu.onItemClick.invoke();
                        menu.dismiss();
                        return;
                    }
                default:
                    ((ClickHandler) target).handleClick();
                    return;
            }
        } catch (Throwable error) {
            // Any throwable, including a checked IOException from the stream, leaves onClick
            // unchanged and unwrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked stream exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through a method that does not declare
        // it.
        throw (T) thrown;
    }
}
