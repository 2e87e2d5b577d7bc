package it.ixdevex.centoottantasette.ui.modem.section.traffic

import app.dispatch2.ModemStateStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlin.math.log10

/**
 * The traffic screen's state: the modem's LAN devices joined with the connected-devices analytics,
 * listed by traffic or by score (the tab the fragment pushes into adapterTypeSubject).
 */
class DevicesTrafficViewModel(modemRepository: ModemRepository) : BaseViewModel() {

    enum class AdapterType { Traffic, Score }

    sealed class UiState {
        data class Content(val items: List<TrafficListItem>, val isYoungMode: Boolean) : UiState()
    }

    sealed class UiEvent {
        object Close : UiEvent()
    }

    val adapterTypeSubject: BehaviorSubject<AdapterType> = BehaviorSubject.createDefault(AdapterType.Traffic)
    private val uiStateSubject = BehaviorSubject.create<UiState>()
    private val uiEventSubject = PublishSubject.create<UiEvent>()

    val uiState: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())
    val uiEvents: Observable<UiEvent> = uiEventSubject.observeOn(AndroidSchedulers.mainThread())

    init {
        addDisposable(
            Observable.combineLatest(
                modemRepository.modemState,
                ModemStateStore.connectedDevicesState.observe(),
                adapterTypeSubject
            ) { state, devices, type -> makeItems(state.response.host.lanDevices.orEmpty(), devices, type) }
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    // Nothing in the tree sets a young mode for this screen, so the tabs show.
                    { uiStateSubject.onNext(UiState.Content(it, false)) },
                    { uiEventSubject.onNext(UiEvent.Close) }
                )
        )
    }

    private fun makeItems(
        lanDevices: List<AGHostInfo>,
        response: GetConnectedDevicesResponse,
        type: AdapterType
    ): List<TrafficListItem> {
        val captions = Session.appConfig.current().modem.deviceClass2tipoDispositivo.devices
        val devices = response.devicesList.orEmpty()
        val items = mutableListOf<TrafficListItem>(header(devices))
        val traffic = devices.map { it.traffic.toFloatOrNull() ?: 0f }
        val min = traffic.minOrNull() ?: 0f
        val max = traffic.maxOrNull() ?: 0f
        val sorted = if (type == AdapterType.Traffic) devices.sortedByDescending { it.traffic.toFloatOrNull() ?: 0f }
        else devices.sortedWith(ConnectedDeviceScoreComparator())
        for (device in sorted) {
            val host = lanDevices.firstOrNull { it.getMACAddress()?.sameMac(device.mac) == true }
            val name = host?.deviceName?.takeIf { it.isNotEmpty() } ?: host?.hostName ?: device.hostname
            val deviceType = host?.deviceType ?: "Host"
            val suggest = deviceType == "Host" && captions[device.deviceClass] != null
            val score = device.score.toFloatOrNull()
            val action = Action.Generic("action_open_device", device.mac)
            items += if (type == AdapterType.Traffic) {
                val value = device.traffic.toFloatOrNull() ?: 0f
                TrafficListItem.TrafficItem(
                    device.mac, name, deviceType,
                    Triple(value, min, max),
                    Triple(log(value), log(min), log(max)),
                    format(value),
                    uptime(device.uptime.toLongOrNull() ?: 0L),
                    suggest,
                    score == null || score == 0f,
                    (score ?: 1f).coerceIn(1f, 10f),
                    action
                )
            } else {
                TrafficListItem.DeviceScoreItem(device.mac, name, deviceType, (score ?: 1f).coerceIn(0f, 10f), suggest, action)
            }
        }
        items += TrafficListItem.WizardItem(Action.Wizard("action_wizard", WizardState.IdentificationDevicesWizard))
        return items
    }

    /** Total traffic of all devices and their mean score (none when no device has one). */
    private fun header(devices: List<GetConnectedDevicesResponse.ConnectedDevices>): TrafficListItem {
        val total = devices.sumOf { (it.traffic.toFloatOrNull() ?: 0f).toDouble() }.toFloat()
        val scores = devices.mapNotNull { it.score.toFloatOrNull() }.filter { it > 0f }
        return TrafficListItem.TrafficHeaderItem(format(total), scores.takeIf { it.isNotEmpty() }?.average())
    }

    /** Values of 0 or less get 1 added, so 0 maps to 0 rather than minus infinity. */
    private fun log(value: Float) = log10(if (value > 0f) value else value + 1f).takeIf { !it.isNaN() } ?: 0f

    /** Traffic (in bytes) as a one-decimal number and its unit. */
    private fun format(bytes: Float): Pair<String, String> {
        val units = listOf("byte", "Kbyte", "Mbyte", "Gbyte", "Tbyte")
        var value = bytes
        var unit = 0
        while (value >= 1024f && unit < units.size - 1) {
            value /= 1024f
            unit++
        }
        return Pair(String.format(java.util.Locale.ROOT, "%.1f", value), units[unit])
    }

    /** Seconds as hours and remaining minutes: 3725 s gives "01h 02'". */
    private fun uptime(seconds: Long) = String.format(java.util.Locale.ROOT, "%02dh %02d'", seconds / 3600, seconds % 3600 / 60)
}
