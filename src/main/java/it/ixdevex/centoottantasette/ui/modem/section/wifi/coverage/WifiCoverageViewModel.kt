/*
 * Builds the Wi-Fi coverage screen's state from modem discovery, line status and stored coverage
 * measures, and turns user actions into events. Each discovered-modem list first refreshes the
 * gateway room, the repeater rooms and the two SSIDs. Then switchMap restarts a combineLatest over
 * line status, measures and the tab, band and ssid subjects that the listeners push into. Each
 * combination becomes a UiState, and uiState and event deliver on SchedulerProvider.scheduler.
 * startMeasure emits a StartMeasure event once the current SSID and a loaded selection exist, and
 * saveMeasure stores a reading on the io scheduler.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import asyncstate.AsyncState
import asyncstate.Empty
import asyncstate.LoadedValue
import app.util.ComponentFactory
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.util.Objects
import schedulers.SchedulerProvider
import app.dispatch2.ModemStateStore
import app.modem.AppStrings
import app.helpers.findGatewayHost
import app.modem3.CoverageMeasureReplacer

import app.tracking.ModemParams
import app.tracking.WifiTrack

class WifiCoverageViewModel(
    val repository: ModemRepository,
    val wifiSettings: WifiStateMonitor,
    val appStrings: AppStrings,
    val modemFiles: ModemFiles,
) : BaseViewModel() {

    /**
     * A hot subject with no replay: any event emitted while nothing observes event is lost.
     */
    val eventSubject: PublishSubject<UiEvent> = PublishSubject.create()
    /**
     * Created without a default, so observers of uiState see nothing until the first combination
     * completes; after that, new observers get the latest state.
     */
    val uiStateSubject: BehaviorSubject<UiState> = BehaviorSubject.create()
    /**
     * Starts at tab 0, so combineLatest need not wait for a tab selection.
     */
    val tabSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * The default follows the band the device's Wi-Fi reports at construction: true only for
     * GHz24.
     */
    val signal24Subject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(wifiSettings.getWifiBand() == WifiBand.GHz24)
    /**
     * Starts as Empty; only a LoadedValue counts as a selection in uiState and startMeasure.
     */
    val ssidSubject: BehaviorSubject<AsyncState<String>> =
        BehaviorSubject.createDefault<AsyncState<String>>(Empty)
    /**
     * Collects every room seen in any measures emission; uiState only adds to it, so a room
     * removed from the measures stays here.
     */
    val roomSet: MutableSet<String> = linkedSetOf()
    /**
     * Set by subscribeToModem; while it is null, startMeasure skips tracking but still emits its
     * event.
     */
    var tracker: ModemParams? = null
    var currentSsid: String? = null
    var otherSsid: String? = null

    /** The room of the modem's own host (the gateway) and the rooms of its repeaters, from the last response. */
    var gatewayRoom: String = "Abitazione"
    /**
     * The sites of the repeater devices, with blank sites dropped; isRepeaterRoom reads this set.
     */
    var repeaterRooms: Set<String> = emptySet()

    /**
     * Both checks compare exact strings. A room can be both the gateway room and a repeater room,
     * for example when a repeater's site is also "Abitazione".
     */
    private val CoverageMeasure.isGatewayRoom: Boolean get() = room == gatewayRoom
    private val CoverageMeasure.isRepeaterRoom: Boolean get() = room in repeaterRooms

    /**
     * Only read here: currentBand's name goes into UiState, and otherBand goes into StartMeasure.
     */
    var currentBand: WifiBand = WifiBand.GHz24
    var otherBand: WifiBand = WifiBand.GHz24
    val uiState: Observable<UiState> = uiStateSubject.observeOn(SchedulerProvider.scheduler)
    val event: Observable<UiEvent> = eventSubject.observeOn(SchedulerProvider.scheduler)

    /**
     * Both thresholds are read from the config store once, at construction, and are passed to
     * every makeSuggestions call.
     */
    val rptThreshold: Int = (ModemStateStore.configState.get() as Config).modem
        .configTestCoperturaSoglie.rptThreshold
    val easyMeshThreshold: Int = (ModemStateStore.configState.get() as Config).modem
        .configTestCoperturaSoglie.easyMeshThreshold

    init {
        // Keeps tracker up to date with the modem params that startMeasure reports.
        subscribeToModem(repository) { tracker = it }
        // doOnNext runs on the io scheduler before switchMap subscribes, so every UiState uses the
        // rooms and SSIDs of the same modem list.
        addDisposable(
            repository.discoveredModems
                .observeOn(SchedulerProvider.io)
                .doOnNext { models ->
                    gatewayRoom = models.findGatewayHost()?.ubicazione ?: "Abitazione"
                    repeaterRooms = models.repeaterDevice.map { it.site }.filter { it.isNotEmpty() }.toSet()
                    // Precondition: coverageNetworks must contain a current network, because first
                    // throws NoSuchElementException otherwise.
                    currentSsid = models.coverageNetworks(wifiSettings).first { it.isCurrent }.name

                    // Picks the first network that is not the same object as the current one, or
                    // null when only the current one exists; for example, [A (current), B] gives
                    // B.
                    otherSsid =
                        models.coverageNetworks(wifiSettings).let { networks -> networks.firstOrNull { it !== networks.first { it.isCurrent } }?.name }
                }
                .switchMap {
                    // Emits only once lineStatus and coverageMeasures have each emitted, since tab,
                    // band and room already have defaults; switchMap drops the previous combination
                    // whenever the modem list changes.
                    Observable.combineLatest(
                        repository.lineStatus,
                        repository.coverageMeasures,
                        tabSubject,
                        signal24Subject,
                        ssidSubject,
                        Function5 { accessStatus: LineStatusHeader,
                                    measures: List<CoverageMeasure>,
                                    tabPosition: Int,
                                    signal24Checked: Boolean,
                                    _: AsyncState<String> ->
                            uiState(accessStatus, measures, tabPosition, signal24Checked)
                        },
                    )
                }
                .filter(Objects::nonNull)
                .subscribe(::notifyUi),
        )
    }

    /**
     * Besides building the state, records every measured room in roomSet.
     */
    private fun uiState(
        accessStatus: LineStatusHeader,
        measures: List<CoverageMeasure>,
        tabPosition: Int,
        signal24Checked: Boolean,
    ): UiState {
        roomSet.addAll(measures.map { it.room })
        // The combined ssid value is ignored above, and the subject's current value is read here
        // instead; anything other than a LoadedValue gives an empty name.
        val selectedRoomName = (ssidSubject.value as? LoadedValue<String>)?.value ?: ""
        // startEnabled needs both a current SSID and a non-empty selection: with currentSsid
        // "Home" and an Empty subject, the name is "" and start stays disabled.
        return UiState(
            accessStatus,
            currentBand.name,
            measures.size,
            selectedRoomName,
            currentSsid != null && selectedRoomName.isNotEmpty(),
            measures.map { measure ->
                UiCoverageMeasure(
                    measure.room,
                    measure.averageRssi24,
                    measure.averageRssi5,
                    measure.isGatewayRoom,
                    measure.isRepeaterRoom,
                )
            },
            CoverageSuggestionsMaker.makeSuggestions(measures, rptThreshold, easyMeshThreshold),
            modemFiles.loadCoverageMapData(ModemStateStore.lineState.get().cli),
            tabPosition,
            signal24Checked,
        )
    }

    private fun notifyUi(state: UiState) {
        uiStateSubject.onNext(state)
    }

    /**
     * Does nothing unless both the current SSID and a loaded selection exist; a missing other SSID
     * is sent as an empty string.
     */
    fun startMeasure() {
        val current = currentSsid
        val other = otherSsid
        // The selected room name, available only once it has been loaded
        val state = ssidSubject.value
        val ssid: String?
        if (state is LoadedValue<*>) {
            ssid = (state as LoadedValue<String?>).value
        } else ssid = null
        if (current != null && ssid != null) {
            val tracker = tracker
            // Tracking happens only once the modem params have arrived; the event below is emitted
            // either way.
            if (tracker != null) ComponentFactory.trackError(
                WifiTrack.WifiCoverageTrack.coverage(
                    "Exec",
                    tracker,
                ),
            )
            eventSubject.onNext(
                UiEvent.StartMeasure(
                    current,
                    other ?: "",
                    otherBand,
                    ssid,
                ),
            )
        }
    }

    /** Saves the measure of [room] for the selected line, in place of the room's earlier one. */
    fun saveMeasure(room: String, rssi24: Int, rssi5: Int) {
        // The timestamp is in whole seconds and is shared by both bands; for example, 1234567 ms
        // gives 1234.
        val now = System.currentTimeMillis() / 1000
        val measure = CoverageMeasure(room, CoverageMeasure.Measure(rssi24, now), CoverageMeasure.Measure(rssi5, now))
        // The replacement runs on the io scheduler for the current line's cli, and the caller gets
        // no completion signal.
        addDisposable(Completable.fromCallable(CoverageMeasureReplacer(repository, ModemStateStore.lineState.get().cli, measure))
            .subscribeOn(SchedulerProvider.io).subscribe())
    }

    /**
     * footer holds the number of measures, and suggestions is whatever makeSuggestions returns for
     * the two thresholds.
     */
    data class UiState(
        val accessStatus: LineStatusHeader,
        val currentBand: String,
        val footer: Int,
        val selectedRoomName: String,
        val startEnabled: Boolean,
        val measures: List<UiCoverageMeasure>,
        val suggestions: ArrayList<*>,
        val coverageMapData: CoverageMapData,
        val tabPosition: Int,
        val planimetryIsSignal24Or5GHzChecked: Boolean,
    )

    /**
     * A per-room view of a CoverageMeasure, with its average RSSI for each band and flags for the
     * gateway and repeater rooms.
     */
    data class UiCoverageMeasure(
        val room: String,
        val averageRssi24: Int,
        val averageRssi5: Int,
        val isGatewayRoom: Boolean,
        val isRepeaterRoom: Boolean,
    )

    /**
     * There is only one event kind; StartMeasure's roomName is the loaded ssidSubject value.
     */
    sealed abstract class UiEvent {
        data class StartMeasure(
            val currentSsid: String,
            val otherSsid: String,
            val otherBand: WifiBand,
            val roomName: String,
        ) :
            UiEvent()
    }
}
