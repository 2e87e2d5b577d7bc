package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup;

import android.app.Activity;
import android.view.View;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment;
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel;
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment;
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity;

import kotlin.jvm.functions.Function1;

/**
 * One listener type serves several screens. The action code decides what type owner must be, so a
 * mismatched pair fails with a ClassCastException on click.
 */
public final class WifiBackupClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public WifiBackupClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Owner must be a WifiBackupAdapter. The click emits a backup dialog state on its
            // events.
            case 0:
                ((WifiBackupAdapter) this.owner).events.b(new WifiBackupAdapter.BackupDialogState.BackupDialogBackup(R.string.wifi_wifi_backup_save_next_times_message));
                return;
            case 1:
                ((FragmentModalActivity) ((Activity) this.owner)).finish();
                return;
            case 2:
                ((ChangeKeyFragment) this.owner).selectAction(ChangeKeyViewModel.Action.SameKey);
                return;
            case 3:
                ((WpsDialogFragment) this.owner).dismiss();
                return;
            // Any code other than 0 to 3 lands here, and owner must be an Function1.
            default:
                ((Function1) this.owner).invoke("open_map");
                return;
        }
    }
}
