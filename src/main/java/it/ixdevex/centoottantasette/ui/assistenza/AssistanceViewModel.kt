/*
 * Turns modem state changes into assistance screen state. Three ModemStateStore streams are merged
 * and debounced, and each burst of changes runs one fault check through MultipleFaultsChecker. The
 * check shows a loading state, then publishes a line state and hides the loading state. The
 * subjects are fed from whatever thread the check runs on, and the UI reads them through
 * main-thread observables.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import androidx.annotation.StringRes
import app.dispatch2.ModemStateStore
import app.faults.MultipleFaultsChecker
import app.ticket.AssistanceBox
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.util.concurrent.TimeUnit

class AssistanceViewModel(
    private val assistanceManager: MultipleFaultsChecker,
    private val apigwRepo: GwRepository,
) : BaseViewModel() {

    /**
     * True from the start of each check until its boxes arrive or it fails.
     */
    var refreshing = false

    /** The gateway that the chatbot link of the assistance grid is requested from. */
    val linkSource: GwRepository get() = apigwRepo

    /**
     * Has no initial value, so subscribers get nothing until the first check finishes; after that
     * the latest state is replayed to them.
     */
    val lineStateSubject = BehaviorSubject.create<LineState>()

    val loadingSubject = BehaviorSubject.createDefault<LoadingState>(LoadingState.Hidden)

    /**
     * Effects reach only current subscribers and are not replayed.
     */
    val effectSubject = PublishSubject.create<Effect>()

    val lineState: Observable<LineState> = lineStateSubject.observeOn(AndroidSchedulers.mainThread())

    val loadingState: Observable<LoadingState> = loadingSubject.observeOn(AndroidSchedulers.mainThread())

    val effects: Observable<Effect> = effectSubject.observeOn(AndroidSchedulers.mainThread())

    init {

        val clis = ModemStateStore.clisState.observe()
        val devices = ModemStateStore.connectedDevicesState.observe()
        val cookie = ModemStateStore.wsState.observe()

        // Emits once all three streams have a value, then on any change. Only changes followed by
        // 500 ms of quiet pass: three changes 200 ms apart run a single check 500 ms after the
        // last one.
        val triggerStream = Observables.combineLatest(clis, devices, cookie)
            .debounce(500, TimeUnit.MILLISECONDS)

        addDisposable(
            triggerStream
                .concatMap { triple ->
                    refreshing = true
                    // concatMap runs checks one at a time, in order.
                    loadingSubject.onNext(LoadingState.Show())
                    // getBoxes runs only when this inner stream is subscribed, and it gets the CLI
                    // and cookie values but not the devices.
                    Observable.fromCallable { assistanceManager.getBoxes(triple.first, triple.third) }
                        .doOnError {
                            refreshing = false
                            loadingSubject.onNext(LoadingState.Hidden)
                        }
                        .onErrorResumeNext(Observable.empty())
                }
                .subscribe(
                    { boxes ->
                        refreshing = false
                        // Only the static boxes are published; the returned boxes themselves are
                        // not passed on.
                        if (boxes.isEmpty()) {
                            // Nessun fault rilevato → fallback su NotUserLine
                            lineStateSubject.onNext(LineState.NotUserLine(AssistanceBox.NO_USER_LINE_BOX))
                        } else {
                            lineStateSubject.onNext(LineState.LoggedIn(AssistanceBox.LINE_STATUS_BOX))
                        }
                        loadingSubject.onNext(LoadingState.Hidden)
                    },
                    { },
                    Functions.EMPTY_ACTION
                )
        )
    }

    /** Pull to refresh: the current line's faults are checked again, and the refresh is told. */
    fun onPerformRefreshStatus() {
        assistanceManager.refreshAccessStatus(ModemStateStore.lineState.get())
        // The toast is emitted at once, without waiting for the refresh to finish.
        effectSubject.onNext(Effect.ShowToast())
    }

    /**
     * Only LoggedIn and NotUserLine are emitted by this class.
     */
    sealed class LineState {
        data class LoggedIn(val box: AssistanceBox.LineStatusBox) : LineState()

        data class LoggedOut(val box: AssistanceBox.LogoutBox) : LineState()

        data class NoLine(val box: AssistanceBox.NoLineBox) : LineState()

        data class NotUserLine(val box: AssistanceBox.NoUserLineBox) : LineState()
    }

    /**
     * OpenChatbot is never emitted by this class.
     */
    sealed class Effect {
        data class OpenChatbot(val cli: String, val jwt: String) : Effect()
        data class ShowToast(
            @StringRes val message: Int = R.string.assistance_home_refresh_toast
        ) : Effect()
    }

    /**
     * The loading subject starts as Hidden.
     */
    sealed class LoadingState {
        object Hidden : LoadingState()
        data class Show(@StringRes val message: Int = R.string.assistance_home_loading) : LoadingState()
    }
}
