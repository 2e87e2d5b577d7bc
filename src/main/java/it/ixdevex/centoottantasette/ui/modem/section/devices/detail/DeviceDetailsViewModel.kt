/*
 * Backs the detail screen of one host on the modem's network. It fetches the client host list,
 * picks the host matching the given MAC, and merges it with the current line state into a UiState
 * for the view. The init block joins a refresh subject, the host fetch and the line-state stream
 * into one Rx chain, whose results reach uiState on the main thread. Edits to name, type, location
 * and connection stay in fields while the screen is open. onCleared compares them with the first
 * host snapshot and sends one update or delete through saveHost, while one-off warnings and close
 * requests go out through events.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import app.util.ComponentFactory.trackError
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ViewModelCallbacks
import androidx.lifecycle.viewModelScope
import app.helpers.DataUtils
import app.util.ComponentFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.dispatch2.ModemStateStore
import app.tracking.DevicesEditTrack
import app.tracking.TrackInfo
import android.content.Context
import app.helpers.deviceIconForHost
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.ui.modem.section.accessStatus
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.extensions.applySchedulers as wrap

/**
 * deviceMacAddress selects which host of the fetched list this screen shows; userDeviceMacAddress
 * is only passed on to deviceIconForHost.
 */
class DeviceDetailsViewModel(
    val repository: ModemRepository,
    private val deviceMacAddress: String,
    private val userDeviceMacAddress: String
) : BaseViewModel() {

    private val defaultName = ""
    /**
     * Starts with a value, so subscribing in init fetches the hosts at once; every later onNext,
     * as saveHost sends after a successful update, triggers another fetch.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)
    /**
     * Holds every Rx subscription of this class; onCleared clears it before saving.
     */
    private val disposables2 = CompositeDisposable()
    /**
     * Null means the user did not touch the value; onCleared then falls back to the snapshot's
     * value, and the same holds for deviceType, location and interfaceType.
     */
    var deviceName: String? = null
    var deviceType: String? = null
    var location: String? = null
        // The room picked shows at once (it is saved with the host when the screen goes away).
        set(value) { field = value; uiStateFlow.update { it?.copy(device = it.device.copy(ubicazione = getLocationString(TimModemApplication.instance, value))) } }
    var interfaceType: String? = null
    /**
     * Set together with hostInfo on the first emission only; its cli and dev address the update
     * and wake-on-LAN requests.
     */
    private var saveResponse: AGSaveResponse? = null
    /**
     * Snapshot of the host from the first emission, which onCleared compares against, edits in
     * place and sends back.
     */
    private var hostInfo: AGHostInfo? = null
    /**
     * Set only by delete(); turns the save in onCleared into a deletion.
     */
    private var deleteRequested = false

    /**
     * Read once from the config store when the view model is built, so later config changes are
     * not seen here.
     */
    private val deviceTypeMap: Map<String, String> =
        ModemStateStore.configState.get().modem.deviceClass2tipoDispositivo.devices

    /**
     * One list reused for every emission: it is cleared and refilled each time, and
     * UiDevice.suggestions points to this same instance.
     */
    private val deviceSuggestions = ArrayList<String>()

    private val uiStateFlow = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = uiStateFlow.asStateFlow()

    /**
     * No replay or buffer: emit suspends until collectors take the event, and an event emitted
     * while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    val inProgressFlow = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = inProgressFlow.asStateFlow()

    init {
        // switchMap drops a fetch still in flight when a new refresh arrives.
        val hostsObservable = refreshSubject
            .switchMap { repository.getClientHosts() }
        // Emits only once both sources have produced a value; after that, a new line state
        // re-renders with the last host list, and a new host list with the last line state.
        val objectObservable = Observables.combineLatest(
            hostsObservable,
            ModemStateStore.lineState.observe()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { (baseHostResponse, lineState) ->
                val hostInfo = baseHostResponse.clientHosts.getHostInfo(deviceMacAddress)!!
                // Order is the configured type first, then the suggested mapping; duplicates are
                // kept.
                deviceSuggestions.clear()
                deviceSuggestions.add(hostInfo.configuredType)
                deviceSuggestions.addAll(hostInfo.suggestedMapping)
                // Later emissions, such as the refetch after a save, never replace the snapshot,
                // so onCleared always compares against the host as first loaded.
                if (this@DeviceDetailsViewModel.hostInfo == null) {
                    saveResponse = baseHostResponse.saveResponse
                    this@DeviceDetailsViewModel.hostInfo = hostInfo
                }

                val isRalteLio = Devices.isRalteLio(hostInfo.deviceType)
                val context: Context = TimModemApplication.instance
                val canBeWired: Boolean
                // Only a RalteLio can report a wired link; every other device gets canBeWired false
                // and an empty class label.
                val deviceClass: String = if (isRalteLio) {
                    canBeWired = hostInfo.isPresenzaCollegamentoEthernetWiFi
                    "MODEM: Connesso a ${if (canBeWired) "Ethernet" else "WiFi"} "
                } else {
                    canBeWired = false
                    ""
                }
                // An offline host gets null trafficInfo, so only online hosts carry uptime,
                // traffic and score.
                val trafficInfo = if (hostInfo.isOnline) {
                    val now = currentTimeSeconds()
                    val connectedTimeSeconds = hostInfo.connectedTimeSeconds
                    val timeDiffLabel = secondsDiffLabel(context, now, connectedTimeSeconds)
                    // A connection time of 0 is shown as unknown uptime instead of a difference
                    // from now.
                    val uptime = if (hostInfo.connectedTimeSeconds == 0L) {
                        context.getString(R.string.widget_fragment_device_info_uptime_unknown)
                    } else {
                        context.getString(
                            R.string.widget_fragment_device_info_uptime,
                            timeDiffLabel
                        )
                    }
                    TrafficInfo(
                        uptime = uptime,
                        refresh = context.resources.getString(R.string.widget_fragment_traffic_refresh) +
                                " ${DataUtils.getStringDate()}",
                        traffic = context.getString(
                            R.string.widget_fragment_traffic_details,
                            hostInfo.getMaxUpstream(context),
                            hostInfo.getMaxDownstream(context)
                        ),
                        isFixed = hostInfo.isFixed,
                        canBeWired = canBeWired,
                        isRepeated = hostInfo.repeaterLink.isNotEmpty(),
                        score = hostInfo.connectionScore.toScoreLabel(),
                        deviceClass = deviceClass
                    )
                } else {
                    null
                }
                UiState(
                    accessStatus = lineState.accessStatus,
                    device = UiDevice(
                        manufacturer = hostInfo.manufacturer
                            ?: context.getString(R.string.modem_dettaglio_dispositivi_undefined),
                        ip = if (hostInfo.ipAddress.isNotEmpty()) hostInfo.ipAddress else context.getString(R.string.modem_dettaglio_dispositivi_undefined),
                        // The link as the modem's answer names it ("Wi-Fi 5 GHz", "Ethernet 2"); a bare index picks it from the list.
                        connectionInterface = hostInfo.interfaceLink?.takeIf { it.isNotEmpty() } ?: context.resources.getStringArray(R.array.modem_dettaglio_dispositivi_connection_interface)
                            [hostInfo.interfaceType.toIntOrNull() ?: 0],
                        connectionType = if (hostInfo.isOnline) hostInfo.getConnectionType(
                            context
                        ) else context.getString(R.string.modem_dettaglio_dispositivi_undefined),
                        connectedTo = if (isRalteLio) {
                            // For a wired RalteLio a port label starting with "LAN" (e.g. "LAN2"
                            // gives "Connesso a LAN2") is kept, any other label is replaced by a
                            // string resource; over Wi-Fi the friendly name is used.
                            val connetcedTo = if (canBeWired) {
                                val portLabel = hostInfo.connectedEthernetPortLabel
                                if (portLabel.startsWith("LAN")) portLabel else context.getString(
                                    R.string.switch_card_base_method_light
                                )
                            } else {
                                hostInfo.connectedToFriendlyName
                            }
                            "Connesso a $connetcedTo"
                        } else {
                            // Devices that are not RalteLio always show the resource filled with
                            // "-".
                            context.getString(R.string.widget_dialog_connessa_a, "-")
                        },
                        currentBitrate = if (isRalteLio && canBeWired) {
                            // A wired RalteLio shows one of two fixed resources chosen by its 2500
                            // Mbit port flag, not a measured rate.
                            context.getString(
                                R.string.widget_dialog_velocita_link_value,
                                context.getString(if (hostInfo.isPresenzaSpeedPort2500Mbit) R.string.widget_red_card_up_value else R.string.widget_blue_card_up_value)
                            )
                        } else {
                            // Otherwise the current bit rate is shown, or, when it is empty, the
                            // last downlink rate turned to text.
                            context.getString(
                                R.string.widget_dialog_velocita_link_value,
                                hostInfo.currentBitRate.ifEmpty { hostInfo.lastDownlinkRate.toString() }
                            )
                        },
                        wifiStandard = hostInfo.wifiStandard,
                        isWifiStandardVisible = isRalteLio && hostInfo.wifiStandard != null,
                        repeaterLink = hostInfo.repeaterLink,
                        tipoIp = hostInfo.addressSource.toScoreLabel(context)
                            ?: context.getString(R.string.modem_dettaglio_dispositivi_undefined),
                        mac = hostInfo.macAddress,
                        firstAccess = formatSeconds(hostInfo.firstAccessed),
                        lastUpdate = formatSeconds(hostInfo.lastAccessed),
                        name = hostInfo.deviceName,
                        hostName = hostInfo.hostName ?: hostInfo.deviceName,
                        deviceType = Devices.getDeviceLabel(hostInfo.deviceType),
                        ubicazione = getLocationString(context, location ?: hostInfo.ubicazione),
                        isRalteLio = isRalteLio,
                        downlinkRate = hostInfo.lastDownlinkRate.toInt(),
                        uplinkRate = hostInfo.lastUplinkRate.toInt(),
                        signalStrength = hostInfo.signalStrength,
                        imageRes = hostInfo.deviceIconForHost(userDeviceMacAddress).first,
                        imageOverlayRes = hostInfo.deviceIconForHost(userDeviceMacAddress).second,
                        isCloud = hostInfo.isCloudActivationEnabled,
                        isActive = hostInfo.isOnline,
                        wakeOnLanVisible = !hostInfo.isOnline && hostInfo.getWolCapability(
                            context
                        ) != 0,
                        trafficInfo = trafficInfo,
                        suggestions = deviceSuggestions,
                        statusIcon = if (hostInfo.isOnline) R.drawable.content_enable else R.drawable.content_inactive,
                        statusText = if (hostInfo.isOnline) R.string.active else R.string.inactive,
                    )
                )
            }
        // The chain already observes on the main thread; launching in viewModelScope ties the
        // state write to the view model's lifetime.
        disposables2.add(
            objectObservable
                .subscribe({ state ->
                    viewModelScope.launch { uiStateFlow.value = state }
                }, ::onError)
        )
    }

    /**
     * Nothing is sent here: the flag makes onCleared delete the host once the Close event has
     * ended the screen.
     */
    fun delete() {
        deleteRequested = true
        viewModelScope.launch { eventFlow.emit(UiEvent.Close) }
    }

    /** The name typed in the header; saved when the screen goes away. */
    fun onDeviceNameChanged(name: String) {
        deviceName = name
    }

    fun dismissPopup() = hidePopup()

    /**
     * Only asks the view to show the warning with its default title and message; no state changes.
     */
    fun onDeleteClick() {
        viewModelScope.launch { eventFlow.emit(UiEvent.ShowWarning()) }
    }

    /** The wake-on-LAN confirmed ("send_wol"): the device's MAC goes to the line's modem through the gateway. */
    fun sendWol() {
        // Before the first emission saveResponse is null, so cli is passed as null;
        // WolLoadingEventHandler runs on subscribe and ViewModelCallbacks on success.
        disposables2.add(
            repository.wakeOnLan(saveResponse?.cli, deviceMacAddress)
                .wrap()
                .doOnSubscribe { WolLoadingEventHandler(this).invoke(it) }
                .subscribe({ ViewModelCallbacks(this, 10).invoke(it) }, ::onError)
        )
    }

    /**
     * Errors are only printed; the UI state is left as it was.
     */
    fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    // Persists the pending edits (or the deletion) of the host when the screen goes away.
    override fun onCleared() {
        super.onCleared()
        // clear(), unlike dispose(), ends the host stream but leaves the composite usable, so the
        // subscription added by saveHost below still runs.
        disposables2.clear()

        // If the first host emission never arrived, nothing is saved or deleted.
        if (saveResponse != null && hostInfo != null) {
            if (deleteRequested) {
                // The delete path ignores any pending name, type, location or connection edits.
                hostInfo!!.deleteThisHost = true
                saveHost(saveResponse!!, hostInfo!!)
            } else {
                // Each value is the user's edit when set, else the snapshot's current value.
                var saveName = (if (deviceName != null) deviceName
                else hostInfo!!.deviceName)
                var saveType = (if (deviceType != null) deviceType
                else hostInfo!!.deviceType)
                var saveLocation = (if (location != null) location
                else hostInfo!!.ubicazione)
                var saveInterfaceType = (if (interfaceType != null) interfaceType
                else hostInfo!!.interfaceType)

                // Tracking fires whenever a field was set, even to its old value, and before the
                // no-change check below.
                if (deviceName != null)
                    if (defaultName != deviceName) trackError(DevicesEditTrack.editName)

                if (deviceType != null) {
                    // The label records whether the picked type is one of the suggestions ("Y") or
                    // not ("N"); with no suggestions the plain type-edit tracking is sent.
                    if (deviceSuggestions.isNotEmpty()) {
                        val suggested = if (deviceSuggestions.contains(deviceType)) "Y" else "N"
                        trackError(
                            TrackInfo(
                                "187:Modem:Dispositivi Modifica Tipo",
                                "Modem",
                                "Dispositivi",
                                16,
                                "Modifica suggerimento $suggested"
                            )
                        )
                    } else trackError(DevicesEditTrack.editType)
                }

                // The type is mapped to its tag before the comparison, so picking the product name
                // of the current type counts as no change; the !! needs a type from the edit or
                // the snapshot.
                saveType = Devices.mapProductNameToTag(saveType!!)

                if (location != null) trackError(DevicesEditTrack.editLocation)

                if (interfaceType != null) trackError(DevicesEditTrack.editConnection)

                // If nothing differs, no request is sent; e.g. with only the location set to a new
                // room, this check fails and all four values are written back.
                if (saveName == hostInfo!!.deviceName && saveType == hostInfo!!.deviceType
                    && saveLocation == hostInfo!!.ubicazione && saveInterfaceType == hostInfo!!.interfaceType
                )
                    return

                // The snapshot object itself is edited and then sent as the update body.
                hostInfo!!.deviceName = saveName
                hostInfo!!.deviceType = saveType
                hostInfo!!.interfaceType = saveInterfaceType
                hostInfo!!.ubicazione = saveLocation

                saveHost(saveResponse!!, hostInfo!!)
            }
        }
    }

    private fun saveHost(saveResponse: AGSaveResponse, agHostInfo: AGHostInfo) {
        // The same timestamp goes into both lastModification and lastAccessed.
        val now = currentTimeSeconds()
        agHostInfo.fonteUltimoAggiornamento = "App Modem Android"
        agHostInfo.lastModification = now
        agHostInfo.lastAccessed = now
        disposables2.add(
            repository.updateHostInfo(
                saveResponse.cli,
                saveResponse.dev,
                agHostInfo
            )
                .map { refreshSubject.onNext(Unit) }
                .wrap()
                .subscribe({ }, ::onError)
        )
    }

    /**
     * One-off requests to the view, delivered through events.
     */
    sealed class UiEvent {
        data object Close : UiEvent()
        /**
         * The defaults are the resources used when onDeleteClick raises the warning.
         */
        data class ShowWarning(
            @StringRes val titleRes: Int = R.string.popup_title_warning,
            @StringRes val messageRes: Int = R.string.modem_device_can_be_delete_msg
        ) : UiEvent()
    }

    /**
     * The whole screen state: line status header plus the host's rendered fields.
     */
    data class UiState(
        val accessStatus: LineStatusHeader,
        val device: UiDevice,
    )

    /**
     * Host fields already turned into display strings, with drawable and string resource IDs for
     * icons and status.
     */
    data class UiDevice(
        @DrawableRes val imageRes: Int,
        @DrawableRes val imageOverlayRes: Int,
        val name: String,
        @DrawableRes val statusIcon: Int,
        @StringRes val statusText: Int,
        val hostName: String,
        val deviceType: String,
        val ubicazione: String,
        val ip: String,
        val connectionType: String,
        val connectionInterface: String,
        val downlinkRate: Int,
        val uplinkRate: Int,
        val signalStrength: Int,
        val manufacturer: String,
        val mac: String,
        val firstAccess: String,
        val lastUpdate: String,
        val wakeOnLanVisible: Boolean,
        val connectedTo: String,
        val currentBitrate: String,
        val wifiStandard: String?,
        val isWifiStandardVisible: Boolean,
        val repeaterLink: String,
        val tipoIp: String,
        val isRalteLio: Boolean,
        val trafficInfo: TrafficInfo?,
        val suggestions: List<String>,
        val isCloud: Boolean,
        val isActive: Boolean,
    )

    /**
     * Present only for online hosts; canBeWired and deviceClass are set only for a RalteLio.
     */
    data class TrafficInfo(
        val refresh: String,
        val traffic: String,
        val uptime: String,
        val deviceClass: String,
        val isFixed: Boolean,
        val canBeWired: Boolean,
        val isRepeated: Boolean,
        val score: String,
    )

}
