/*
 * Turns a successful modem state into the backup screen's state. It first copies cli and each
 * reported Wi-Fi channel into the shared view model, then drops backups with weak encryption and
 * splits the rest at splitIndex. Next it finds which shown backups match the current settings,
 * pulling a matching later backup into the last shown slot if none of the first ones match.
 * Finally it picks a header message from the modem type and the strength of the current
 * encryption.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type.Companion.isFritz
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel.BackupUiElems
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel.BackupUiState

class BackupStateMapper(val viewModel: WifiBackupViewModel, val splitIndex: Int, val backups: List<WifiBackupList.WifiBackup>) : Function1<ModemState, BackupUiState> {
    override fun invoke(state: ModemState): BackupUiState {
        // Only ModemState.Success is handled; any other state makes this cast throw
        // ClassCastException, so callers must pass success states only.
        val success = state as ModemState.Success
        viewModel.cli = success.response.cli

        // Writes into the view model's shared map keyed by wifiType: a type reported twice keeps
        // its last entry, and types not reported keep their earlier value.
        viewModel.wifiConfigs.apply {
            success.response.wiFiChannel.forEach {
                // A null passDiRete is stored as an empty string.
                this[it.wifiType] = WifiBackupList.WifiConfig(it.ssid, it.modalitaDiCifratura, it.passDiRete.orEmpty())
            }
        }

        val type = Modem.typeFromInfo(success.response)

        val firstBackups = ArrayList<IndexedValue<WifiBackupList.WifiBackup>>()
        val otherBackups = ArrayList<IndexedValue<WifiBackupList.WifiBackup>>()

        // Indices are counted after filtering, so they cover only kept backups; with splitIndex 3,
        // kept backups 0-2 go to firstBackups and the rest to otherBackups.
        backups.filterNot { it.hasAnyWeakEncryption() }
                .forEachIndexed { index, wifiBackup ->
                    IndexedValue(index, wifiBackup).let {
                        if (index < splitIndex) firstBackups.add(it)
                        else otherBackups.add(it)
                    }
                }

        var shownBackups: List<IndexedValue<WifiBackupList.WifiBackup>> = firstBackups
        val remainingBackups = otherBackups

        // Each index equals that backup's position in shownBackups, which the adapter compares
        // against; bands missing from the map are passed as EMPTY through orEmpty.
        var intArray = shownBackups.asSequence()
                .filter { p -> p.value.isEquivalentToCurrentConfig(WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main24]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main5]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest24]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest5]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main6]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest6])) }
                .map { it.index }
                .toList().toIntArray()
        // When no shown backup matches the current configuration, a matching later one takes the last shown slot
        if (intArray.isEmpty() && remainingBackups.isNotEmpty()) {
            val equivalentBackup = remainingBackups.firstOrNull { p -> p.value.isEquivalentToCurrentConfig(WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main24]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main5]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest24]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest5]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main6]), WifiBackupViewModel.orEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest6])) }
            if (equivalentBackup != null) {
                // otherBackups is non-empty only when firstBackups holds splitIndex entries, so
                // this is slot splitIndex - 1. For example, with splitIndex 3, no match in 0-2 and
                // a match at 4, the shown list becomes [0, 1, 4] and equivalents becomes [2].
                intArray = intArrayOf(shownBackups.size - 1)

                shownBackups = shownBackups.take(splitIndex - 1) + equivalentBackup
            }
        }


        // Fritz types get the not-supported message first. Otherwise, any non-EMPTY current config
        // with weak encryption gives the cannot-backup message, and null leaves backup allowed.
        val messageRes =
                if (type.isFritz())
                    R.string.wifi_wifi_backup_header_backup_not_supported
                else if (viewModel.wifiConfigs.values.any { it != WifiBackupList.WifiConfig.EMPTY && it?.hasWeakEncryption() == true })
                    R.string.wifi_wifi_backup_header_cannot_backup
                else null

        val uiElems = BackupUiElems(
                backups = shownBackups.map { it.value }.toList(),
                equivalents = intArray,
                message = messageRes
        )
        return BackupUiState.ShowBackupState(uiElems)
    }
}
