/*
 * Runs one of several unrelated UI actions as a single no-argument function object. It picks the
 * branch from caseIndex and casts the two captured values to the types that branch expects.
 * Branches 0 and 3 hand a Context to a click handler or an optional callback, and branch 2 copies
 * a Compose MutableState value into a String setter. Branch 1 fills the modem info screen of an
 * InfoModemFragment from a UiState.Show. Any other index answers whether every given
 * SurfaceConfig's stream use case is supported. Branches 0 to 3 return Unit and the last returns a
 * Boolean, so callers must know which index they built.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.camera2.internal.SupportedSurfaceCombination
import androidx.camera.camera2.internal.s_2
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import app.helpers.DataUtils
import helpers.findGatewayHost
import helpers.getGatewayAddress
import helpers.hide
import helpers.isCurrentLine
import helpers.setEndDrawable
import helpers.setVisibleIf
import helpers.show
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import modeminfo.displayName
import modeminfo.formatUptime
import modeminfo.iconFromResponse
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.ModemActionListener
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogClickListener
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemCheckupClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.ActionClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment.Companion.ModemStateOS
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.ResetPasswordClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.RestartClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.SettingsClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.UpgradeClickListener
import it.ixdevex.centoottantasette.ui.modem.section.info.UpnpToggleListener
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.Utils
import java.util.concurrent.TimeUnit
import it.ixdevex.centoottantasette.utils.compareVersions

/**
 * captured0 and captured1 carry no fixed type, so a wrong pairing with caseIndex is not caught at
 * construction and fails with a ClassCastException only when invoke runs.
 */
class HomeUiAction(val caseIndex: Int, val captured0: Any?, val captured1: Any?) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val onClick = captured0 as HomeFragmentViewModel.OnClickHandler
                val context = captured1 as Context
                onClick.onClick(context)
                Unit
            }
            1 -> {
                val f = captured0 as InfoModemFragment
                val state = captured1 as InfoModemFragmentViewModel.UiState.Show
                // Every lookup below goes through f.requireView() or f.requireContext(), so this
                // branch must run only while the fragment is attached and has a view; otherwise
                // those calls throw IllegalStateException.
                with(InfoModemFragment) {
                    // Salva l'ultima risposta
                    f.lastResponse = state.response

                    // Tipo del modem
                    val modemType = Modem.typeFromInfo(state.response)

                    // Mostra la sezione
                    val modemMainLayout = f.requireView().findViewById<View>(R.id.info_modem_main_layout)
                    modemMainLayout.show()

                    state.response.cli.isCurrentLine()

                    // Header con CLI e "ultimo aggiornamento"
                    val modemAccessStatusView = f.requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                    // The cast throws if the store holds null or another type, so a line must
                    // already be stored before this runs; the header shows the stored line's
                    // cliForUi rather than state.line.
                    val currentLine = ModemStateStore.lineState.get() as ModemLine
                    val tipoLine = currentLine.cliForUi

                    // dev.lastAccessed is read as epoch seconds, and the same formatting fills
                    // modem_last_refresh further down, so header and detail row always show the
                    // same time.
                    val lastUpdateString = DataUtils.formatEpochSeconds(state.response.dev.lastAccessed)

                    // The when is used as an expression over AccessType, so it must cover every
                    // value; a new access type will not compile until it gets an icon here.
                    val accessTypeIconRes = when (state.accessType) {
                        AccessType.Remote -> R.drawable.ic_accesso_remoto
                        AccessType.Local -> R.drawable.ic_accesso_diretto
                        AccessType.Saved -> R.drawable.ic_accesso_dati
                    }

                    modemAccessStatusView.updateAccessStatus(
                        LineStatusHeader(
                            line = tipoLine,
                            accessTypeIconRes = accessTypeIconRes,
                            lastAccessTimeStr = lastUpdateString
                        )
                    )

                    // Imposta il layout dei suggerimenti
                    state.suggestions?.let { suggestions ->
                        val suggestionsLayout = f.requireView().findViewById<LinearLayout>(R.id.suggestions_layout)
                        suggestionsLayout.setVisibleIf(true)
                        // Old rows are removed first so a repeated Show state replaces the list
                        // instead of appending to it; a null suggestions list skips this block and
                        // leaves the layout as it was, while an empty list shows an empty layout.
                        suggestionsLayout.removeAllViews()
                        suggestions.forEach { suggestion ->
                            val suggestionView = View.inflate(f.requireContext(), R.layout.item_info_modem_suggestion, null)
                            suggestionView.findViewById<TextView>(R.id.suggestion_text).text = suggestion.text
                            // Each row gets its own ActionClickListener bound to that suggestion
                            // with mode 0, so tapping a row acts on the suggestion it displays.
                            suggestionView.findViewById<ConstraintLayout>(R.id.suggestion_item_layout).setOnClickListener(ActionClickListener(f, suggestion, 0))
                            suggestionsLayout.addView(suggestionView)
                        }
                    }

                    // Indirizzo IP locale per accesso diretto
                    f.requireView().findViewById<TextView>(R.id.modem_local_ip_address)
                        .text = if (state.accessType == AccessType.Local) f.requireContext().getGatewayAddress() else state.response.lastGatewayDiscovered.takeIf { it.isNotEmpty() } ?: "-"

                    // Data dell'ultimo accesso
                    f.requireView().findViewById<TextView>(R.id.modem_last_refresh)
                        .text = DataUtils.formatEpochSeconds(state.response.dev.lastAccessed)

                    // Nome del modem
                    f.requireView().findViewById<TextView>(R.id.modem_name)
                        .text = modemType.displayName

                    // Immagine del modem
                    f.requireView().findViewById<ImageView>(R.id.modem_image)
                        .setImageResource(state.response.iconFromResponse)

                    // Produttore
                    f.requireView().findViewById<TextView>(R.id.modem_info_manufacturer)
                        .text = state.response.manufacturer

                    // Hardware version
                    f.requireView().findViewById<TextView>(R.id.modem_info_hardware_version)
                        .text = state.response.hardwareVersion

                    // Software version
                    f.requireView().findViewById<TextView>(R.id.modem_info_software_version)
                        .text = state.response.softwareVersion

                    // Data di provisioning
                    f.requireView().findViewById<View>(R.id.modem_info_provisioning_layout)
                        .setVisibleIf(modemType != Modem.Type.None)
                    // When lastProvisionedDate is empty the text view is not touched, so it keeps
                    // its layout text or whatever an earlier Show state put there.
                    if (state.response.lastProvisionedDate.isNotEmpty()) {
                        f.requireView().findViewById<TextView>(R.id.modem_info_provisioning).text = state.response.lastProvisionedDate
                    }

                    // Numero di serie
                    f.requireView().findViewById<TextView>(R.id.modem_info_serial_number)
                        .text = state.response.serialNumber

                    // Power on
                    f.requireView().findViewById<TextView>(R.id.modem_info_power_on).text =
                        formatUptime(f.requireActivity(), state.response.upTimeInSecs)

                    // Uptime oltre la soglia: mostra l'informativa
                    if (f.uptimeAlertDays != null && f.uptimeAlertDays!! <= TimeUnit.SECONDS.toDays(state.response.upTimeInSecs).toInt()) {
                        // Reached only when uptimeAlertDays is set and the uptime, truncated to
                        // whole days by toDays, is at least that many days; with a threshold of
                        // 30, 2,591,999 seconds gives 29 days and no alert, while 2,592,000 gives
                        // 30 and adds the click listener and info icon.
                        f.requireView().findViewById<RelativeLayout>(R.id.modem_info_power_on_layout)
                            .setOnClickListener(InfoClickListener(f, 0))
                        f.requireView().findViewById<TextView>(R.id.modem_info_power_on).setEndDrawable(
                            z3.a_2.getDrawable(f.requireContext(), R.drawable.ic_default_status_info)
                        )
                    }

                    // Localizzazione assegnata al modem
                    val gateway = state.response.findGatewayHost()
                    // Falls back to the fixed label both when no gateway host is found and when
                    // the found host has a null ubicazione.
                    val siteName = gateway?.ubicazione ?: "Abitazione"
                    f.requireView().findViewById<TextView>(R.id.modem_info_site).text = siteName
                    // The site row gets its dialog listener with mode 1 whether or not a gateway
                    // host was found.
                    f.requireView().findViewById<RelativeLayout>(R.id.modem_info_site_layout)
                        .setOnClickListener(DialogClickListener(f, 1))

                    // UPnP
                    val upnpAvailable = state.response.dev.upnpigd != TriState.UNAVAILABLE
                    // The row is shown only for a recognised modem type whose upnpigd is not
                    // UNAVAILABLE; the block below configures it only in the available case.
                    f.requireView().findViewById<LinearLayout>(R.id.modem_info_upnp_layout)
                        .setVisibleIf(modemType != Modem.Type.None && upnpAvailable)
                    if (upnpAvailable) {
                        // Only TriState.TRUE gives the verified icon; any other available value
                        // gives the not-available icon.
                        val imageId = if (state.response.dev.upnpigd == TriState.TRUE) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available
                        f.requireView().findViewById<ImageView>(R.id.modem_info_upnp_status).setImageResource(imageId)
                        f.requireView().findViewById<TextView>(R.id.modem_info_upnp_label).setTextColor(ak.b0_2.i(f, R.color.command_text))
                        f.requireView().findViewById<View>(R.id.modem_info_upnp_action).show()
                        // The toggle listener receives the whole response with state.line and the
                        // access type, so the action it starts targets the same line and access
                        // path this screen was built from.
                        f.requireView().findViewById<LinearLayout>(R.id.modem_info_upnp_layout).setOnClickListener(
                            UpnpToggleListener(
                            f,
                            response = state.response,
                            cli = state.line,
                            accessType = state.accessType
                        )
                        )
                    }

                    // Restart modem
                    f.requireView().findViewById<RelativeLayout>(R.id.modem_info_restart_layout)
                        .setVisibleIf(modemType != Modem.Type.None && (ModemStateStore.configState.get() as Config).modem.gestioneReboot)
                    // The restart listener is attached even when the row is hidden because the
                    // type is None or gestioneReboot is false; the Config cast throws unless
                    // configState holds a Config.
                    f.requireView().findViewById<RelativeLayout>(R.id.modem_info_restart_layout).setOnClickListener(
                        RestartClickListener(
                        f,
                        response = state.response,
                        cli = state.line,
                        accessType = state.accessType
                    )
                    )

                    // Reset psw modem
                    f.requireView().findViewById<RelativeLayout>(R.id.modem_info_reset_psw_layout)
                        .setVisibleIf(modemType != Modem.Type.None && (ModemStateStore.configState.get() as Config).modem.gestioneResetPwd)
                    // Same pattern as restart: visibility depends on a known modem type and
                    // gestioneResetPwd, while the listener is always attached.
                    f.requireView().findViewById<RelativeLayout>(R.id.modem_info_reset_psw_layout).setOnClickListener(
                        ResetPasswordClickListener(
                        f,
                        response = state.response,
                        cli = state.line,
                        accessType = state.accessType
                    )
                    )

                    // Legenda led modem
                    f.requireView().findViewById<LinearLayout>(R.id.modem_legend_layout)
                        .setVisibleIf(Modem.Type.hasLedLegend(modemType))
                    // Row visibility comes from Modem.Type.hasLedLegend, and the checkup listener
                    // is built with mode 1 and the resolved modem type.
                    f.requireView().findViewById<LinearLayout>(R.id.modem_legend_layout).setOnClickListener(
                        ModemCheckupClickListener(
                        1,
                        f,
                        modemType
                    )
                    )

                    // Aggiornamento software del modem
                    val cli = state.response.cli
                    // The same softwareVersion string is both compared against the target version
                    // and handed to UpgradeClickListener, so the upgrade starts from the version
                    // shown.
                    val softwareVersion = state.response.softwareVersion
                    // The update row is made visible before its state is chosen, so every branch
                    // below only has to style it.
                    f.requireView().findViewById<View>(R.id.modem_info_update_layout).show()
                    // compareVersions orders versions part by part, numerically where both parts
                    // are numbers. For example, "1.2.3" against a target of "1.2.4" gives a
                    // negative result and TO_UPDATE, while an equal version gives UPDATED.
                    val modemStatus = if (compareVersions(softwareVersion, Utils.getTargetSoftwareVersion(softwareVersion)) < 0) ModemStateOS.TO_UPDATE else ModemStateOS.UPDATED
                    // Each branch sets label colour, label text, state icon, action visibility and
                    // the enabled flag together, so a row reused across Show states keeps none of
                    // an earlier state's styling; only TO_UPDATE attaches a click listener.
                    when (modemStatus) {
                        ModemStateOS.TO_UPDATE -> {
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setTextColor(ak.b0_2.i(f, R.color.command_text))
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setText(R.string.modem_info_to_update_label)
                            f.requireView().findViewById<ImageView>(R.id.modem_info_update_state).setImageResource(R.drawable.ic_default_status_alert)
                            f.requireView().findViewById<View>(R.id.modem_info_update_action).show()
                            f.requireView().findViewById<LinearLayout>(R.id.modem_info_update_layout).isEnabled = true
                            f.requireView().findViewById<LinearLayout>(R.id.modem_info_update_layout).setOnClickListener(
                                UpgradeClickListener(f, cli, state.accessType, softwareVersion)
                            )
                        }

                        ModemStateOS.UPDATED, ModemStateOS.ALREADY_UPDATED -> {
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setTextColor(ak.b0_2.i(f, R.color.text_grey))
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setText(R.string.modem_info_update_label)
                            f.requireView().findViewById<ImageView>(R.id.modem_info_update_state).setImageResource(R.drawable.ic_default_status_verified)
                            f.requireView().findViewById<View>(R.id.modem_info_update_action).hide()
                            f.requireView().findViewById<LinearLayout>(R.id.modem_info_update_layout).isEnabled = false
                        }

                        ModemStateOS.STARTED -> {
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setTextColor(ak.b0_2.i(f, R.color.text_grey))
                            f.requireView().findViewById<TextView>(R.id.modem_info_update_label).setText(R.string.modem_info_update_requested_label)
                            f.requireView().findViewById<ImageView>(R.id.modem_info_update_state).setImageResource(R.drawable.ic_default_status_not_available)
                            f.requireView().findViewById<View>(R.id.modem_info_update_action).hide()
                            f.requireView().findViewById<LinearLayout>(R.id.modem_info_update_layout).isEnabled = false
                        }
                    }

                    // Configurazione modem non editabile
                    if (state.response.isCloud) {
                        // For cloud modems the config action is hidden, the row disabled and its
                        // listener removed, so a listener set by an earlier non-cloud state cannot
                        // fire.
                        f.requireView().findViewById<View>(R.id.modem_config_action).hide()
                        f.requireView().findViewById<LinearLayout>(R.id.modem_config_layout).apply {
                            isEnabled = false
                            setOnClickListener(null)
                        }
                    } else {
                        // Non-cloud modems get the action back and a ModemActionListener with mode
                        // 1 and the resolved type.
                        f.requireView().findViewById<View>(R.id.modem_config_action).show()
                        f.requireView().findViewById<LinearLayout>(R.id.modem_config_layout).apply {
                            isEnabled = true
                            setOnClickListener(ModemActionListener(1, modemType, f))
                        }
                    }

                    // Se il tipo di modem non è riconosciuto o l'uptime è 0 impostiamo l'uptime a - perchè non è disponibile
                    if (modemType == Modem.Type.None || state.response.upTimeInSecs == 0.toLong()) f.requireView().findViewById<TextView>(R.id.modem_info_power_on).text = "-"

                    // Gestione codice app da aprire su modem Fwa Indoor
                    if (state.response.isFwaIndoor) {
                        // Derived from the same response as modemType, so it always matches the
                        // type used above.
                        val type = Modem.typeFromInfo(state.response)
                        // Only the three TCL and three ZTE models map to an app code; every other
                        // type yields "None".
                        val fwaAppCode = when (type) {
                            Modem.Type.TclHH516V, Modem.Type.TclHH516L, Modem.Type.TclHH132 -> "TCL"
                            Modem.Type.ZteMF286D, Modem.Type.ZteMF296D, Modem.Type.ZteMF297D -> "ZTE"
                            else -> "None"
                        }
                        // Imposta il layout per l'apertura dei dati della APP
                        if (fwaAppCode != Modem.Type.None.name) {
                            // Reached only for "TCL" or "ZTE", because "None" equals the enum name
                            // of Modem.Type.None and is filtered out by the check above.
                            val modemFwaAppLayout = f.requireView().findViewById<LinearLayout>(R.id.modem_info_fwa_app_layout)
                            modemFwaAppLayout.setVisibleIf(true)
                            modemFwaAppLayout.setOnClickListener(SettingsClickListener(0, fwaAppCode, f))
                            // The code is inserted as the format argument, so ZteMF296D gives the
                            // more_menu_fwa_app text filled with "ZTE".
                            val fwaAppText = f.getString(R.string.more_menu_fwa_app, fwaAppCode)
                            f.requireView().findViewById<TextView>(R.id.modem_info_fwa_app_label).text = fwaAppText
                        }
                    }
                }
                Unit
            }
            2 -> {
                // The function-type cast checks only that captured0 is a function, so a setter
                // with the wrong parameter type fails only when called; the value cast lets null
                // through but throws for any non-String value.
                val setter = captured0 as (String?) -> Unit
                val state = captured1 as MutableState<*>
                setter(state.value as String?)
                Unit
            }
            3 -> {
                val listener = captured0 as WizardFwaViewModel.OnContextListener
                val context = captured1 as Context
                // When callback is null nothing runs and the branch still returns Unit.
                listener.callback?.invoke(context)
                Unit
            }
            else -> {
                // This branch handles every index other than 0 to 3, negatives included, and is
                // the only one that returns a Boolean.
                val combination = captured0 as SupportedSurfaceCombination
                val surfaces = captured1 as List<*>
                val key = combination.m
                s_2.a
                // SCALER_AVAILABLE_STREAM_USE_CASES exists only from API 33, so older devices get
                // false without any lookup; the return exits invoke directly.
                if (Build.VERSION.SDK_INT < 33) {
                    return false
                }
                val supportedUseCases = key.a(
                    CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
                )
                // A null or empty result means no stream use cases are available, so no surface
                // can match and the answer is false.
                if (supportedUseCases == null || supportedUseCases.isEmpty()) {
                    return false
                }
                // The values are copied into a HashSet so each surface is checked with a
                // constant-time contains instead of a scan of the result.
                val items = HashSet<Long>()
                for (v in supportedUseCases) {
                    items.add(v)
                }
                // With supported values {0, 1, 2}, surfaces with values 1 and 4 return false at
                // the second surface; an empty surfaces list falls through and gives true.
                for (surface in surfaces) {
                    if (!items.contains((surface as SurfaceConfig).c.value)) {
                        return false
                    }
                }
                // Reached only when every surface's value was found in the supported set.
                true
            }
        }
    }
}
