/*
 * Builds the ordered row models for the Wi-Fi diagnose screen from a modem save response, the
 * config and user alias held in the shared state store, a warning count and the modem state.
 * Sections are appended in a fixed order, with empty-text headers between groups. Optional rows
 * depend on config flags, a positive warning count, and whether the selected modem matches the
 * local connection. Each row carries an Action for the screen to handle: a generic tag, a fragment
 * factory, a popup or a wizard.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose

import app.ui.WifiDevicesScreen

import app.helpers.isCurrentLine
import app.helpers.matchesLocalCli

import app.wifi.detail.ComposeItem
import app.wifi.detail.DiagnoseItem
import app.wifi.detail.HeaderItem
import app.wifi.detail.OpenFragmentItem
import app.wifi.detail.WifiImproveItem
import app.wifi.detail.WifiWizardItem

import app.dispatch2.ModemStateStore as StateHolder

import app.ui.components.TextProvider

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment

object WifiDiagnoseItems {

    /**
     * Returns a new list on each call; warningCount only matters as zero versus positive, so 1 and
     * 5 both add the same single warning row.
     */
    fun buildItems(
        response: AGSaveResponse,
        cli: String,
        warningCount: Int,
        modemState: ModemState
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        val deviceCliTrimmed = response.cli

        // 1) Traffic section
        isCurrentLine(deviceCliTrimmed)
        // Headers with empty text act as spacers between groups of rows.
        list.add(HeaderItem(R.string.empty))

        // The device list is rendered in Compose from the same response the other rows are built
        // from.
        list.add(ComposeItem { WifiDevicesScreen(response) })

        list.add(
            DiagnoseItem(
                R.string.wifi_traffic_fragment_row_label,
                R.string.empty,
                R.drawable.ic_data_usage, Action.Generic("action_traffic_monitor")
            )
        )
        // 2) WiFi+
        val configState = StateHolder.configState
        // Either marketing flag enables the section; for example, with only the business flag true
        // and a non-business user, the row still appears and shows the consumer offer name.
        val isWifiPlusTariff =
            configState.get().modem.configWifiItaltel.mktOfferVisible || configState.get().modem.configWifiItaltel.mktBuOfferVisible
        if (isWifiPlusTariff) {
            list.add(HeaderItem(R.string.empty))
            val description = if (StateHolder.userAlias.get().isBusiness) configState.get().modem.configWifiItaltel.mktBuOfferName else configState.get().modem.configWifiItaltel.mktOfferName// Offer name from config
            list.add(
                WifiImproveItem(TextProvider(description),
                    TextProvider(R.string.modem_wifi_wifi_plus_devices_desc), Action.Generic("action_wifi_plus"))
            )
        }
        // 3) Warning
        if (warningCount > 0)
            // One row regardless of how many warnings there are; the fragment is built only when
            // the action's lambda runs.
            list.add( OpenFragmentItem(TextProvider(R.string.modem_wifi_warning_wifi_title),
                    Action.OpenFragment { WifiWarningFragment.newInstance() }))
        // 4) Header
        list.add(HeaderItem(R.string.empty))

        // 5) Speed test
        val speedTestConfig=configState.get().modem.isTestWifiEnable
        // Read from the current config on each call, so rebuilding the list reflects config
        // changes.
        if (speedTestConfig)
            list.add(
                DiagnoseItem(
                    R.string.modem_wifi_test_wifi_speed_title,
                    R.string.modem_wifi_test_wifi_speed_desc,
                    R.drawable.ic_test_velocita,
                    if (matchesLocalCli(modemState, response)) {
                        Action.OpenFragment { WifiTestFragment.newInstance() }
                    } else {
                        // The test is gated on the match check; when the selected modem is not the
                        // one this device is connected to, a warning popup is offered instead.
                        Action.ShowPopup(Popup.single(R.string.popup_title_warning, "Per eseguire questo comando, devi essere collegato in Wi-Fi al modem selezionato"))
                    }
                )
            )
        // 6) Coverage
        list.add(
            DiagnoseItem(
                R.string.modem_wifi_test_wifi_coverage_title,
                R.string.modem_wifi_test_wifi_coverage_desc,
                R.drawable.ic_test_copertura,
                if (matchesLocalCli(modemState, response)) {
                    // Unlike the speed test, the coverage row is always added; only its action
                    // depends on the match check, which is evaluated again here.
                    Action.OpenFragment { WifiCoverageFragment.newInstance() }
                } else {
                    Action.ShowPopup(Popup.single(R.string.popup_title_warning, "Per eseguire questo comando, devi essere collegato in Wi-Fi al modem selezionato"))
                }
            )
        )
        // 7) Backup
        if(configState.get().modem.gestioneBackupRestoreWifi)
            // Shown only when the config enables Wi-Fi backup and restore.
            list.add(
                DiagnoseItem(
                    R.string.modem_wifi_test_wifi_bck_title,
                    R.string.modem_wifi_test_wifi_bck_desc,
                    R.drawable.ic_back_restore, Action.Generic("action_backup")
                )
            )


        // 8) Footer – Wizard
        list.add(
            WifiWizardItem(
                R.string.home_wizard_coverage_map_title_wizard,
                R.string.home_wizard_coverage_map_text,
                R.drawable.ic_home_wizard_help_coverage_wifi_map, Action.Wizard("action_wizard", WizardState.WifiCoverageWizard)
            )
        )

        // 9) Spacer conclusivo
        list.add(HeaderItem(R.string.empty))
        // With every option on, the list holds 12 items; with all flags off and no warnings, 7.
        return list
    }
}
