package androidx.compose.foundation.lazy.layout

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import com.burgstaller.okhttp.digest.Credentials
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigPopup
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import kotlin.text.Regex
import kotlin.text.RegexOption
import auth.DigestAuthProvider
import app.ui.components.GroupedAdapter
import app.ui.components.TextProvider
import kotlin.Lazy
import kotlin.Unit
import kotlin.Function1
import kotlin.Function0
import lookup.ImplProviderLookup
import matching.PatternSpec
import offsets.PackedOffset
import tracking.PositionTracker
import units.PackedValue
import units.PackedValueSource
import app.util.ComponentFactory
import app.modem.wizard.WizardViewModelFactory

/**
 * Kinds of RepeaterDetailAndDiagnosisActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object RepeaterDetailAndDiagnosisActionsUncalledKinds {
    var e: Any? = null

    fun kinds(kind: Int): Any? = when (kind) {
        0 -> {
            val j = (e as v_2).j
            // A null j skips the call, and Unit is still returned.
            if (j != null) {
                androidx.compose.ui.node.m_2.a(j)
            }
            Unit
        }
        1 -> {
            val text: androidx.compose.foundation.text.a1_2 = e as androidx.compose.foundation.text.a1_2
            text.d()
        }
        2 -> {
            val packed: Long = (e as PackedValueSource).packedValue()
            PackedValue(packed)
        }
        3 -> {
            val tracker: PositionTracker = e as PositionTracker
            val position = tracker.position
            // 0x7FC000007FC00000: both packed floats are NaN
            if ((position.value as PackedOffset).packed != 9205357640488583168L &&
                !PackedOffset.isInvalid((position.value as PackedOffset).packed)
            ) {
                // The packed offset is mapped only when it passes both validity checks; otherwise
                // the result is null.
                tracker.transform.map((position.value as PackedOffset).packed)
            } else {
                null
            }
        }
        5 -> {
            val provider: DigestAuthProvider = e as DigestAuthProvider
            val first: String = provider.credentials.first
            val second: String = provider.credentials.second
            // A new Credentials is built from the current pair on every call.
            Credentials(first, second)
        }
        6 -> {
            val activity: WizardActivity = e as WizardActivity
            // A missing wizard state falls back to WizardState.None, so the factory never gets
            // null.
            val wizardState = activity.wizardState ?: WizardState.None
            val wizardArgument = activity.wizardArgument
            val gwRepository: GwRepository = activity.gwRepository
            val wizardViewModelFactory = WizardViewModelFactory(
                wizardState,
                wizardArgument,
                gwRepository
            )
            wizardViewModelFactory
        }
        7 -> {
            val state: androidx.compose.runtime.MutableState<Boolean> = e as androidx.compose.runtime.MutableState<Boolean>
            // Each call flips the flag, so two calls restore it.
            state.value = !state.value
            Unit
        }
        8 -> {
            GroupedAdapter(
                e as CreateTicketFragment
            )
        }
        9 -> {
            val ticketReportFragment: TicketReportFragment = e as TicketReportFragment
            val repository: GwRepository = ticketReportFragment.apigwRepo
            val factory = TicketReportViewModel.Factory()
            factory.repository = repository
            factory
        }
        10 -> {
            (e as Function1<String, Unit>)("com.ezviz")
            Unit
        }
        11 -> {
            val viewModel: WifiPlusConfigurationViewModel = e as WifiPlusConfigurationViewModel
            viewModel.popupState.value = WifiPlusConfigPopup.NONE
            Unit
        }
        12 -> {
            val fragment: ChangeKeyFragment = e as ChangeKeyFragment
            // requireView throws if the fragment has no view yet.
            val rootView: View = fragment.requireView()
            val asList2 = java.util.Arrays.asList(
                *arrayOfNulls<CheckedTextView>(2).apply {
                    set(
                        0,
                        rootView.findViewById(R.id.other_action_none)
                    )
                    set(
                        1,
                        fragment.requireView().findViewById(R.id.other_action_same_key)
                    )
                }
            )
            asList2
        }
        13 -> {
            val changeSsidFragment: ChangeSsidFragment = e as ChangeSsidFragment
            val value: ChangeSsidViewModel = changeSsidFragment.viewModel.value as ChangeSsidViewModel
            val action: ChangeSsidViewModel.Action = changeSsidFragment.selectedAction
            val cpu = value.resourceProvider
            val sb = StringBuilder()
            val triState: TriState? =
                value.state?.getSelected()?.bandSteeringStatus
            // The band-steering warning shows only when band steering is TRUE and the action keeps
            // a different name. A null or unknown state adds nothing.
            if (triState == TriState.TRUE && action != ChangeSsidViewModel.Action.SameName) {
                sb.append(
                    cpu.getString(
                        R.string.modem_wifi_change_confirmation_text_warning_band_steering
                    )
                )
            }
            // This is true for the Suffix and SameName actions only.
            val z: Boolean =
                action == ChangeSsidViewModel.Action.Suffix ||
                    action == ChangeSsidViewModel.Action.SameName
            if (value.matchesCurrentMac(z)) {
                sb.append(
                    cpu.getString(
                        R.string.modem_wifi_change_confirmation_text_warning_same_ap
                    )
                )
            }
            // The warnings are appended first, so the confirmation text always comes last.
            sb.append(cpu.getString(R.string.modem_wifi_change_confirmation_text))
            value.showPopup(
                Popup.multiple(
                    TextProvider(R.string.popup_title_warning),
                    TextProvider(sb.toString()),
                    arrayOf(
                        Popup.Button(
                            R.string.ok,
                            "change_confirm"
                        ),
                        Popup.Button(
                            R.string.annulla,
                            "dismiss"
                        )
                    )
                ),
                false
            )
            Unit
        }
        14 -> {
            (e as WizardWifiCoverageFragment).scrollToChessBoard()
        }
        16 -> {
            val spec: PatternSpec = e as PatternSpec
            // A null pattern gives null instead of a Regex.
            val regex: String? = (spec.patternLazy as Lazy<String?>).value
            if (regex != null) {
                // Matching ignores case.
                Regex(regex, RegexOption.IGNORE_CASE)
            } else {
                null
            }
        }
        17 -> {
            val query: ImplProviderLookup = e as ImplProviderLookup
            val context: Context = query.context
            val hasProvider: Boolean? = try {
                // GET_SERVICES | GET_META_DATA
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    132
                )
                // A package with no services counts as having no provider.
                packageInfo.services?.any {
                    val bundle = it.metaData
                    bundle?.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY") != null
                } ?: false
            } catch (exception: PackageManager.NameNotFoundException) {
                // A missing package gives null, so the final check returns false.
                null
            }
            // true only when the lookup succeeded and no service declares the provider key
            hasProvider == false
        }
        // From RepeaterDetailAndDiagnosisActions, moved here later (unchanged): the else kind.
        99 /* the else kind */ -> {
            // "wifi" is the key for the Wi-Fi system service. If the service is null, the cast
            // fails.
            val service: Any? = (e as UdpSpeedTestService).applicationContext.getSystemService(
                "wifi"
            )
            service as WifiManager
        }
        else -> null
    }
}
