package it.ixdevex.centoottantasette.data.modem

import app.modem3.ModemRepository2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.dispatch2.ModemStateStore
import app.dispatch2.PairOrFactory
import app.helpers.toModemInfo
import app.dispatch2.DataState
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger
import app.tracking.LifecycleTracker
import app.tracking.TrackInfo
import app.util.ComponentFactory

/**
 * Shares one [ModemState] stream for the modem screens, started on first use.
 */
@Singleton
class ModemManager @Inject constructor(
    val modemFlow: ModemFlow,
    val modemRepository: ModemRepository,
    val generalApiRepository: ModemRepository2,
) {

    /**
     * The same instance is returned by every startIfNeeded call, so all subscribers share one
     * state stream.
     */
    val modemStateSubject = BehaviorSubject.createDefault<ModemState>(ModemState.requireLogin())

    private val stateEvents = BehaviorSubject.create<ModemState>()

    /**
     * Its line field is set from each loaded result, so a line change echoed back from the store
     * does not start discovery again.
     */
    val selectedLine = SelectedLineExternalUpdates(ModemStateStore.lineState)

    /**
     * Guards the chain in startIfNeeded so it is built once, even when callers race.
     */
    private val started = AtomicBoolean(false)

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * True only for the first line change; that flag, not the line itself, is what reaches
     * discover.
     */
    private val firstRun = AtomicBoolean(true)

    /**
     * Subscribes at construction so discovery tracking runs even before any screen calls
     * startIfNeeded; exceptions are recorded instead of thrown so injection does not fail.
     */
    init {
        try {
            startIfNeeded()
                .filter { state -> (state as? ModemState.Success)?.response != null }
                .map { state -> Pair((state as ModemState.Success).response, state.accessType) }
                .doAfterNext { (response, accessType) -> trackDiscovery(response, accessType) }
                .subscribe()
        } catch (e: Exception) {
            // Only the text of e goes into the new exception's message.
            FirebaseCrashlytics.getInstance().recordException(Exception("Failed to initialize ModemManager: $e"))
        }
    }

    /**
     * Starts the state chain on the first call and returns the shared state subject.
     */
    fun startIfNeeded(): BehaviorSubject<ModemState> {
        // Only the first caller builds the chain; later callers get the existing subject.
        if (started.compareAndSet(false, true)) {
            modemFlow.autoRefresh.onNext(false)
            // The scan seed (EMPTY, EMPTY) drops a first line equal to EMPTY. Lines A, A, B give
            // pairs (E,A), (A,A), (A,B), so A and B pass. switchMap cancels a discovery still
            // running when the line changes. flatMap does not cancel loads already started.
            disposables.add(
                selectedLine.asObservable()
                    // Only modem refresh triggers: react when the selected line really changes
                    .scan(Pair(ModemLine.EMPTY, ModemLine.EMPTY)) { previous, line -> Pair(previous.second, line) }
                    .filter { (previous, current) -> previous != current }
                    .map(Pair<ModemLine, ModemLine>::second)
                    .map { firstRun.getAndSet(false) }
                    .switchMap(modemFlow::discover)
                    .flatMap { discovery -> modemRepository.loadState(discovery) }
                    .doOnNext { result -> selectedLine.line = result.line }
                    .doOnNext { result -> generalApiRepository.update(result) }
                    .map { result -> result.state }
                    .subscribe(modemStateSubject::onNext)
            )
        }
        return modemStateSubject
    }

    /** The shared state stream, started if needed (same as startIfNeeded). */
    fun observe(): BehaviorSubject<ModemState> = startIfNeeded()

    /** How the current modem state was reached (null while loading or on error). */
    val accessType: AccessType?
        get() = (modemStateSubject.value as? ModemState.Success)?.accessType

    /** The selected line's cli, read through value (the line select screen compares it per row). */
    val activeCli = ActiveCli()

    class ActiveCli {
        val value: String get() = ModemStateStore.lineState.value.cli
    }

    /** Makes [line] the selected line; the state chain follows the store's change. */
    fun switchLine(line: ModemLine) {
        ModemStateStore.lineState.set(line)
    }

    /** MainActivity's handle on the state chain: clear() drops it, so the next start builds it again. */
    val handler = ChainHandle()

    /** MainActivity's handle on the wifi side: its monitor is the repository's wifi state monitor. */
    val wifiHandler = WifiHandle()

    /** MainActivity's switch for the modem state's own refresh: [ModemFlow.autoRefresh]. */
    val isNetworkRefreshEnabled = RefreshSwitch()

    inner class ChainHandle {
        fun clear() {
            disposables.clear()
            started.set(false)
        }
    }

    inner class WifiHandle {
        val monitor get() = modemRepository.wifiStateMonitor
    }

    inner class RefreshSwitch {
        fun set(enabled: Boolean) = modemFlow.autoRefresh.onNext(enabled)
    }

    /** Same as startIfNeeded, under the name some screens call. */
    fun startStateStream(): BehaviorSubject<ModemState> = startIfNeeded()

    fun refresh() {
        Logger.log("refresh")
        modemFlow.refreshRequests.onNext(modemFlow.nextRefreshRequest())
    }

    /**
     * The filter reads line at emission time; while line is null, every line passes.
     */
    class SelectedLineExternalUpdates(val selectedLineEntry: DataState<ModemLine>) {
        var line: ModemLine? = null

        // Emits the selected line when it differs from [line]
        fun asObservable() = selectedLineEntry.observe().filter { it != line }
    }

    companion object {
        @JvmStatic
        fun trackDiscovery(response: AGSaveResponse, accessType: AccessType) {
            val modemInfo = response.toModemInfo()
            // The app id is set for every access type; only non-Saved access sends a tracking
            // event.
            LifecycleTracker.appId = "Mdm:" + ComponentFactory.toDisplayString(modemInfo)
            if (accessType != AccessType.Saved) {
                val isRemote = accessType == AccessType.Remote
                ComponentFactory.trackError(
                    TrackInfo(
                        "187:Modem:Discovery ${if (isRemote) "Remoto" else "LAN"}",
                        "Discovery",
                        "Mdm:" + ComponentFactory.toDisplayString(modemInfo),
                        16,
                        "FW:${modemInfo.softwareVersion}"
                    )
                )
            }
        }
    }
}
