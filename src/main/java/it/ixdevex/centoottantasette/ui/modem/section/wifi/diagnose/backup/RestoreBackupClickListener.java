/*
 * Click handler for one backup row that asks the backup adapter to show a restore confirmation
 * dialog. It picks one of two message strings, depending on whether the row's shifted position is
 * in the adapter's equivalents.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup;

import kotlin.collections.ArraysKt;

import android.view.View;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList;

public final class RestoreBackupClickListener implements View.OnClickListener {
    public final WifiBackupAdapter owner;
    public final int index;
    public final WifiBackupList.WifiBackup backup;

    public RestoreBackupClickListener(WifiBackupAdapter owner, int index, WifiBackupList.WifiBackup backup) {
        this.owner = owner;
        this.index = index;
        this.backup = backup;
    }

    @Override
    public final void onClick(View view) {
        WifiBackupAdapter owner = this.owner;
        int index = this.index;
        WifiBackupList.WifiBackup backup = this.backup;
        // The lookup uses index minus one, so for index 3 the adapter's equivalents must contain 2
        // to get the exist message.
        int res = (ArraysKt.contains(owner.getEquivalents(), index + (-1)))
                ? R.string.wifi_wifi_backup_restore_exist_message
                : R.string.wifi_wifi_backup_restore_message;
        // Sends the chosen message resource and the backup id through the adapter's events
        // consumer.
        owner.getEvents().accept(new WifiBackupAdapter.BackupDialogState.BackupDialogRestore(res, backup.getId()));
    }
}
