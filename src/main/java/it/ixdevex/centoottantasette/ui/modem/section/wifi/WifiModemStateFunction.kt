/*
 * Handles two jobs, chosen by kind. With kind 0 it turns a six-field modem state tuple into the
 * Wi-Fi screen's UiState.Loaded: a summary list or a diagnose list, plus the bottom line data and
 * the radio flag. With any other kind the argument is a line id, and the Wi-Fi backup list is
 * requested from the gateway API or the CBE API, depending on configurationSource. That result is
 * mapped through WifiBackupResultFunction with kind 1, and the subscription is registered with the
 * view model. warningCount is written first here and then read by the diagnose list and by
 * hasCriticalWarnings.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import adapters.FunctionConsumer
import androidx.camera.core.impl.FunctionInterfaceAdapter
import androidx.compose.foundation.lazy.layout.MoreMenuConfigCallbacks
import androidx.compose.foundation.lazy.layout.RepeaterDetailAndDiagnosisActions
import androidx.compose.foundation.text.MeshDetailFragmentFactory
import app.modem.wifi.WifiChannelItems
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as BottomConnectedData
import app.modem3.ModemApiClient
import fp.ModemStateTuple
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.request.GetBackuplistBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.WifiDiagnoseItems
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningBuilder
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.wifi.detail.HeaderItem
import app.wifi.detail.OpenFragmentItem
import androidx.fragment.app.Fragment
import app.wifi.detail.WifiWizardItem
import kotlin.NoWhenBranchMatchedException
import app.ui.components.TextProvider
import app.dispatch2.ModemStateStore

/** [kind] 0 builds the Wi-Fi screen state; any other value requests the Wi-Fi backup list for the given line. */
class WifiModemStateFunction(
	private val viewModel: WifiModemFragmentViewModel,
	private val kind: Int,
) : (Any?) -> Any {

	override fun invoke(p1: Any?): Any {
		when (kind) {
			0 -> {
				// The argument must be a ModemStateTuple whose first element is a
				// ModemState.Success; any other shape fails these casts.
				val tuple = p1 as ModemStateTuple
				val success = tuple.first as ModemState.Success
				val adapterType = tuple.second as WifiModemFragmentViewModel.AdapterType?
				val currentAction = tuple.third as String?
				val modemLine = tuple.fourth as ModemLine
				val modemState = tuple.fifth as ModemState
				val networkInfo2 = tuple.sixth as WifiStateMonitor.NetworkInfo
				// warningCount is refreshed only when this config flag is on. Otherwise the
				// earlier value stays and still feeds the Diagnose list and hasCriticalWarnings
				// below.
				if (ModemStateStore.configState.get().modem.gestioneWarningWifi) {
					viewModel.warningCount = WifiWarningBuilder.buildWarnings(success.response).size
				}
				// A null adapterType throws NoWhenBranchMatchedException, so one must be set
				// before the tuple arrives.
				val list: List<Any> =
					when (adapterType) {
						WifiModemFragmentViewModel.AdapterType.Summary -> {
							val payload = success.response
							val bssid = networkInfo2.bssid
							val frequency = networkInfo2.frequency
							val accessType = success.accessType
							val summaryItems = ArrayList<Any>()
							val wifiChannel = payload.wiFiChannel
							payload.hostsInfo
								.filter {
									it.associatedDeviceAP > 2 ||
										(it.interfaceLink.contains("ospiti", true) && it.isActive)
								}.size
							listOf(
								"Alice Gate 2 Plus",
								"Alice Gate 2 Plus Wi-Fi",
								"Alice Gate VoIP 2 Plus Wi-Fi",
								"Modem generico",
							).contains(payload.commercialName)
							val items = ArrayList<Any>()
							// Non-guest channels are added before guest channels. Both calls get
							// the phone's bssid and frequency, with the third argument false for
							// the first call and true for the second.
							items.addAll(
								WifiChannelItems.buildChannelItems(bssid, frequency, false, ArrayList(wifiChannel.filter { !it.isGuest })),
							)
							items.addAll(
								WifiChannelItems.buildChannelItems(bssid, frequency, true, ArrayList(wifiChannel.filter { it.isGuest })),
							)
							summaryItems.addAll(items)
							val meshData = payload.meshData
							// The EasyMesh header and entry appear only when the payload carries
							// meshData.
							if (meshData != null) {
								summaryItems.add(HeaderItem(R.string.modem_wifi_easymesh_title))
								// The count shown is repeaterAps.size minus one. For example, 3
								// entries give the plural text with 2. With mesh enabled and 0 or
								// 1 entries, the zero label is shown instead.
								val meshItem =
									if (!meshData.modemEasyMeshEnabled) {
										OpenFragmentItem(TextProvider(R.string.modem_wifi_easymesh_disabled), null)
									} else if (meshData.repeaterAps.size > 1) {
										OpenFragmentItem(
											TextProvider(
												TimModemApplication.instance.resources.getQuantityString(
													R.plurals.modem_wifi_easymesh_tot,
													meshData.repeaterAps.size - 1,
													meshData.repeaterAps.size - 1,
												),
											),
											action = Action.OpenFragment(MeshDetailFragmentFactory(6) as () -> Fragment),
										)
									} else {
										OpenFragmentItem(TextProvider(R.string.modem_wifi_easymesh_zero))
									}
								summaryItems.add(meshItem)
							}
							val repeaterDevice = payload.repeaterDevice
							val lanDevices: Any = payload.host.lanDevices
							val list4 = ArrayList<Any>()
							list4.add(HeaderItem(R.string.modem_wifi_list_repeater_title))
							// An empty repeater list still gets its header plus one placeholder
							// item.
							if (repeaterDevice.isEmpty()) {
								list4.add(OpenFragmentItem(TextProvider(R.string.modem_wifi_no_repeater_label)))
							} else {
								val configState = ModemStateStore.configState
								// Both thresholds are read once and then used for every device.
								val rptThreshold = configState.get().modem.configTestCoperturaSoglie.rptThreshold
								val easyMeshThreshold =
									configState.get().modem.configTestCoperturaSoglie.easyMeshThreshold
								repeaterDevice.map { device ->
									val name = TextProvider(device.name)
									val linkType = device.linkType
									// Each device starts as verified. An online device linked by
									// DirectEth or ClusterEth keeps that status. Otherwise an
									// offline device gets not-available, and an online one gets
									// alert if connected5 is false or rssi5 is below the threshold
									// for its kind (rptThreshold when not mesh, easyMeshThreshold
									// when mesh). Example: a non-mesh device with rssi5 -80 and
									// rptThreshold -70 gets alert.
									var repeaterStatus = R.drawable.ic_default_status_verified
									if (linkType != RepeaterDevice.LinkType.DirectEth &&
										linkType != RepeaterDevice.LinkType.ClusterEth ||
										device.offline
									) {
										if (device.offline) {
											repeaterStatus = R.drawable.ic_default_status_not_available
										} else if (!device.connected5 ||
											!device.isMesh && device.rssi5 < rptThreshold ||
											device.isMesh && device.rssi5 < easyMeshThreshold
										) {
											repeaterStatus = R.drawable.ic_default_status_alert
										}
									}
									// The repeater is the current access point only when the phone is on the local network
									val next =
										listOf(device.macToHost24, device.macToHost5)
											.any { it.equals(bssid, true) } &&
											accessType == AccessType.Local
									// Every repeater item opens a detail fragment built for that
									// device.
									val invoke = Action.OpenFragment(RepeaterDetailAndDiagnosisActions(device, 4) as () -> Fragment)
									list4.add(OpenFragmentItem(name, repeaterStatus, next, invoke))
								}
							}
							summaryItems.addAll(list4)
							// The devices and repeater wizard shortcuts are always added; the
							// guest shortcut depends on the check below.
							val modemAction =
								Action.Wizard(
									"action_wizard",
									WizardState.DevicesWizard(true),
								)
							summaryItems.add(
								WifiWizardItem(
									R.string.home_wizard_devices_title,
									R.string.home_wizard_devices_text,
									R.drawable.ic_home_wizard_help_devices,
									modemAction,
								),
							)
							val repeaterAction =
								Action.Wizard("action_wizard", WizardState.WizardRepeater)
							summaryItems.add(
								WifiWizardItem(
									R.string.home_wizard_repeater_title,
									R.string.home_wizard_repeater_text,
									R.drawable.ic_home_wizard_help_repeater,
									repeaterAction,
								),
							)
							// The guest shortcut is hidden for the four listed commercial names
							// and when the payload has no Wi-Fi channels.
							val guestActionVisible =
								!listOf(
									"Alice Gate 2 Plus",
									"Alice Gate 2 Plus Wi-Fi",
									"Alice Gate VoIP 2 Plus Wi-Fi",
									"Modem generico",
								).contains(payload.commercialName) && payload.wiFiChannel.isNotEmpty()
							if (guestActionVisible) {
								val guestAction =
									Action.Wizard("action_wizard", WizardState.GuestWizard)
								summaryItems.add(
									WifiWizardItem(
										R.string.home_wizard_guest_title,
										R.string.home_wizard_guest_text,
										R.drawable.ic_home_wizard_help_people,
										guestAction,
									),
								)
							}
							// The summary list always ends with a header using R.string.empty.
							summaryItems.add(HeaderItem(R.string.empty))
							summaryItems
						}
						// The Diagnose list needs currentAction; the !! throws
						// NullPointerException if it is null.
						WifiModemFragmentViewModel.AdapterType.Diagnose ->
							WifiDiagnoseItems.buildItems(
								success.response,
								currentAction!!,
								viewModel.warningCount,
								modemState,
							)
						null -> throw NoWhenBranchMatchedException()
					}
				// getWiFiChannel() must be non-null here, even on the Diagnose path.
				val wifiChannel = success.response.getWiFiChannel()!!
				val main24Channel =
					wifiChannel.firstOrNull { it.getWifiType() == WiFiChannel.WifiType.Main24 }
				// radiosDisabled is true unless Main24 or Main5 reports radioEnabled
				// TriState.TRUE. A missing channel or any other TriState value counts as not
				// enabled. Example: Main24 FALSE and no Main5 channel gives true.
				val radiosDisabled =
					(main24Channel?.radioEnabled) != TriState.TRUE &&
						(wifiChannel.firstOrNull { it.getWifiType() == WiFiChannel.WifiType.Main5 }?.radioEnabled) != TriState.TRUE
				val response = success.response
				val accessType = success.accessType
				val lastAccessed = DataUtils.formatDateTime(response.dev.lastAccessed)
				// Any access type other than Local, Remote or Saved throws
				// NoWhenBranchMatchedException.
				val accessTypeIconRes =
					when (accessType) {
						AccessType.Local -> R.drawable.ic_accesso_diretto
						AccessType.Remote -> R.drawable.ic_accesso_remoto
						AccessType.Saved -> R.drawable.ic_accesso_dati
						else -> throw NoWhenBranchMatchedException()
					}
				val bottomConnectedData =
					BottomConnectedData(modemLine.cliForUi, accessTypeIconRes, lastAccessed)
				// Critical warnings are flagged whenever warningCount, fresh or left from before,
				// is above zero.
				val hasCriticalWarnings = viewModel.warningCount > 0
				return WifiModemFragmentViewModel.UiState.Loaded(list, bottomConnectedData, hasCriticalWarnings, radiosDisabled)
			}
			else -> {
				// On this path the argument must be the line id as a String.
				val lineId = p1 as String
				val configurationSource = viewModel.modemRepository.wifiDataSource.configurationSource
				val single =
					if (!configurationSource.isCbeEnabled()) {
						val resources = listOf("BackupRestoreWifi")
						val body = GetBackuplistBody.body(GwRepository.padWithLeadingZeros(lineId), "")
						body.addResource("MODEM", resources)
						configurationSource.gwApi.service
							.getBackupList("api/modemmngr/resource/getConfiguration", body)
							.toItaltelEitherSingle()
					} else {
						val resources = listOf("BackupRestoreWifi")
						val body = GetBackuplistBody.body(ModemApiClient.Padding.padToTwelve(lineId), "")
						body.addResource("MODEM", resources)
						configurationSource.cbeApi.service
							.getWifiBackupList("cbe/bu/tim/modem/resource/getConfiguration", body)
							.toItaltelEitherSingle()
					}
				val observed = single.applySchedulers()
				// Kind 1 selects the result-handling path of WifiBackupResultFunction, which
				// updates the view model and returns Unit as the mapped value.
				val onResult = WifiBackupResultFunction(viewModel, 1)
				val withResult = io.reactivex.internal.operators.single.SingleMap(observed, FunctionInterfaceAdapter(onResult, 21))
				// subscribe() is called without callbacks, so results are handled only by the map
				// step and the doOnSuccess consumer built from MoreMenuConfigCallbacks. The
				// disposable goes to the view model through addDisposable.
				viewModel.addDisposable(
					io.reactivex.internal.operators.single.SingleDoOnSuccess(withResult, FunctionConsumer(MoreMenuConfigCallbacks(viewModel, 10), 21)).subscribe(),
				)
				return Unit
			}
		}
	}
}
