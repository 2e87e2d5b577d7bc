package app.modem.wizard

import android.widget.EditText
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupAdapter
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel
import android.view.View

/**
 * Kinds 3, 4, 5 of ModemClickListener that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from ModemClickListener; nothing calls them. Out of the build.
 */
object ModemClickListenerUncalledKinds {
    fun kinds(kind: Int, target: Any): Any? = when (kind) {
      3 ->
          (target as WifiBackupAdapter).events.send(
              WifiBackupAdapter.BackupDialogState.BackupDialogBackup(
                  R.string.wifi_wifi_backup_save_first_time_message))
      4 -> (target as ChangeKeyFragment).selectAction(ChangeKeyViewModel.Action.None)
      // Expects target to be a view that contains ssid_et; a missing field yields null and throws.
      5 -> (target as View).findViewById<EditText>(R.id.ssid_et).setText("")
        else -> null
    }
}
