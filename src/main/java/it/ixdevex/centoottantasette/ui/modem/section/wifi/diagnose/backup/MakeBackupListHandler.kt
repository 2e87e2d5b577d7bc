/*
 * Turns a successful modem reading into the backup list shown on screen. It first copies the
 * modem's cli and per-channel WiFi settings into the view model, so building the result also
 * changes the view model's state. It then keeps only backups without weak encryption and shows at
 * most maxSize of them. Finally it marks which of the shown backups match the current settings.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

class MakeBackupListHandler(
    private val viewModel: WifiBackupFragmentViewModel,
    private val maxSize: Int, private val backups: List<WifiBackupList.WifiBackup>
) : (ModemState.Success) -> WifiBackupFragmentViewModel.UiState.Show {

    override fun invoke(state: ModemState.Success): WifiBackupFragmentViewModel.UiState.Show {
        state.response.let { modem ->
            viewModel.cli = modem.cli
            // Each reported channel overwrites the entry for its type, and a null password becomes
            // empty. Types the modem does not report keep their earlier value.
            modem.wiFiChannel.forEach {
                viewModel.wifiConfigs[it.wifiType] =
                    WifiBackupList.WifiConfig(it.ssid, it.modalitaDiCifratura, it.passDiRete.orEmpty())
            }
            val type = Modem.typeFromInfo(modem)
            // Indexes are counted after filtering, so they are positions in the shown list. For
            // example, five backups with one weak and maxSize 3 give indexes 0–2 shown and 3
            // hidden.
            val (showBackups, hideBackups) = backups
                .filter { !it.hasAnyWeakEncryption() }
                .withIndex()
                .partition { it.index < maxSize }
            var showList = showBackups
            var equivalents = showList.asSequence()
                .filter {
                    // Types missing from the map are compared as EMPTY, for example the Main6 and
                    // Guest6 types when never reported.
                    it.value.isEquivalentToCurrentConfig(
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main24]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main5]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest24]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest5]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main6]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest6])
                    )
                }
                .map { it.index }
                .toList()
                .toIntArray()
            // No shown backup matches the current config: bring in the first matching hidden one
            if (equivalents.isEmpty() && hideBackups.isNotEmpty()) {
                hideBackups.firstOrNull {
                    it.value.isEquivalentToCurrentConfig(
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main24]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main5]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest24]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest5]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Main6]),
                        WifiBackupFragmentViewModel.configOrEmpty(viewModel.wifiConfigs[WiFiChannel.WifiType.Guest6])
                    )
                }?.let {
                    // The hidden match goes first and is marked at index 0, and the last shown
                    // entry is dropped to keep maxSize rows. For example, shown A, B, C with
                    // hidden match D becomes D, A, B.
                    equivalents = intArrayOf(0)
                    showList = listOf(it) + showList.take(maxSize - 1)
                }
            }
            // The FRITZBox6890 and FRITZBox7590 types always get the not-available note. Other
            // modems get the try-backup hint when any current non-empty config has weak
            // encryption, and no message otherwise.
            val message =
                if (type in listOf(Modem.Type.FRITZBox6890, Modem.Type.FRITZBox7590))
                    R.string.backup_not_available
                else
                    if (viewModel.wifiConfigs.values.any {
                            it != WifiBackupList.WifiConfig.EMPTY
                                    && it.hasWeakEncryption()
                        })
                        R.string.try_backup
                    else null
            // Indexes are stripped here; equivalents still point into this list.
            return WifiBackupFragmentViewModel.UiState.Show(
                WifiBackupFragmentViewModel.BackupUiElems(
                    showList.map { it.value }.toList(),
                    equivalents,
                    message
                )
            )
        }
    }
}
