/*
 * Reacts to a session event after a backup. When modem parameters are known it tracks a "Backup"
 * action event, and it always shows the backup-done message.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import analytics.AnalyticsEvents
import events.SessionEvent
import it.ixdevex.centoottantasette.R
import tracking.Tracker

class BackupEventHandler(private val viewModel: WifiBackupFragmentViewModel) :
    (SessionEvent) -> Unit {
    override fun invoke(it: SessionEvent) {
        viewModel.modemParams?.let { params ->
            Tracker.track(AnalyticsEvents.actionEvent("Backup", params))
        }
        viewModel.showMessage(R.string.backup_done)
    }
}
