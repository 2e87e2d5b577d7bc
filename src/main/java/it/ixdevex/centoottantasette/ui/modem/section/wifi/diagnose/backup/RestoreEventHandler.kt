/*
 * Reacts to a session event after a restore. When modem parameters are known it tracks the "
 * Restore" action event, and it always shows the restore-done message.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import analytics.AnalyticsEvents
import events.SessionEvent
import it.ixdevex.centoottantasette.R
import tracking.Tracker

class RestoreEventHandler(private val viewModel: WifiBackupFragmentViewModel) :
    (SessionEvent) -> Unit {
    override fun invoke(p1: SessionEvent) {
        viewModel.modemParams?.let { params ->
            Tracker.track(AnalyticsEvents.actionEvent(" Restore", params))
        }
        viewModel.showMessage(R.string.restore_done)
    }
}
