package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup;

import android.app.Activity;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel;
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity;

// Kinds of WifiBackupClickListener that nothing in the tree constructs, moved here unchanged from WifiBackupClickListener.java.
final class WifiBackupClickListenerUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            // Owner must be a WifiBackupAdapter. The click emits a backup dialog state on its
            // events.
            case 0:
                ((WifiBackupAdapter) target).events.b(new WifiBackupAdapter.BackupDialogState.BackupDialogBackup(R.string.wifi_wifi_backup_save_next_times_message));
                return null;
            case 1:
                ((FragmentModalActivity) ((Activity) target)).finish();
                return null;
            case 2:
                ((ChangeKeyFragment) target).selectAction(ChangeKeyViewModel.Action.SameKey);
                return null;
            default:
                return null;
        }
    }
}
