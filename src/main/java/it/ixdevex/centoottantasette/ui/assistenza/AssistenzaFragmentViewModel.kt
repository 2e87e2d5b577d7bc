/*
 * Combines the current user, the selected line and the line status from the Session stores into
 * one AssistanceResult, which says which assistance box the screen shows. Bursts of store changes
 * are debounced for 200 ms on the computation scheduler before a result is derived and pushed into
 * results. The states and events subjects carry the screen state and one-shot toast events. All
 * three are exposed on the main thread. Setting refreshPending makes the next result also send one
 * analytics event that names the shown box.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import app.util.ComponentFactory
import app.util.ComponentFactory as Analytics
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import app.ticket.AssistanceBox
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.assistance.AssistanceManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.util.concurrent.TimeUnit
import app.tracking.TrackInfo
import app.tracking.TrackInfo as AnalyticsEvent

class AssistenzaFragmentViewModel(
    private val assistanceManager: AssistanceManager,
    private val apigwRepo: GwRepository
) : BaseViewModel() {

    /**
     * Each case carries the box to render: line status, logout prompt or no-line notice.
     */
    sealed class AssistanceResult {
        data class NoLine(val box: AssistanceBox) : AssistanceResult()
        data class LoggedOut(val box: AssistanceBox) : AssistanceResult()
        data class LoggedIn(val box: AssistanceBox) : AssistanceResult()
    }

    sealed class State {
        object Idle : State()
        data class Show(@StringRes val message: Int = R.string.assistenza_accessstatus_impossibile) : State()
    }
    sealed class Event {
        data class OpenChatbot(val cli: String = "", val jwt: String = "") : Event()
        data class ShowToast(@StringRes val message: Int = R.string.assistenza_castorama_logged_in) : Event()
    }

    /**
     * A BehaviorSubject, so each new subscriber gets the latest result at once.
     */
    private val results = BehaviorSubject.create<AssistanceResult>()
    val resultsObserved = results.observeOn(AndroidSchedulers.mainThread())

    /**
     * Starts at Idle, so subscribers always receive a state immediately.
     */
    private val states = BehaviorSubject.createDefault<State>(State.Idle)
    val stateObserved = states.observeOn(AndroidSchedulers.mainThread())

    /**
     * A PublishSubject: an event emitted while nobody subscribes is lost rather than replayed.
     */
    private val events = PublishSubject.create<Event>()
    val eventsObserved = events.observeOn(AndroidSchedulers.mainThread())

    /**
     * Read and reset inside the subscriber, so only the next result after it is set gets tracked.
     */
    var refreshPending = false

    init {
        // This 200 ms is used both as the debounce window and as the delay before asking for a
        // status refresh.
        val debouncedTimer = 200L
        // combineLatest emits nothing until every store has emitted at least once, then emits on
        // any change.
        addDisposable(Observable.combineLatest(
            Session.userStore.observe(),
            Session.selectedLineStore.observe(),
            Session.lineStatusStore.observe(),
            Function3<User, ModemLine, LineAssistanceStatus, Triple<User, ModemLine, LineAssistanceStatus>> { t1, t2, t3 ->
                Triple(t1, t2, t3)
            }
        )
            .debounce(debouncedTimer, TimeUnit.MILLISECONDS, Schedulers.computation())
            .map {
                val (user, line, lineStatus) = it
                when {
                    // Checked first, so a fresh status matching the selected line shows even
                    // before the login and line checks.
                    lineStatus.line != null && lineStatus.line == line.userLine && !lineStatus.needRefresh() -> {
                        // The session flag makes the toast appear at most once, however many
                        // results follow.
                        if (!Session.assistanceToastShown) {
                            Session.assistanceToastShown = true
                            events.onNext(Event.ShowToast())
                        }
                        states.onNext(State.Idle)
                        AssistanceResult.LoggedIn(AssistanceBox.LineStatusBox(lineStatus.line, lineStatus))
                    }
                    !user.isLoggedIn -> {
                        AssistanceResult.LoggedOut(AssistanceBox.LogoutBox())
                    }
                    // Reached only by a logged-in user whose selected line has no userLine.
                    line.userLine == null -> AssistanceResult.NoLine(AssistanceBox.NoLineBox())
                    else -> {
                        // Status missing or stale: refresh it shortly and show an empty status meanwhile
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Posted to the main looper from the debounced computation thread, 200
                            // ms later.
                            assistanceManager.refreshAccessStatus(line)
                        }, debouncedTimer)
                        // userLine is non-null here because of the previous branch, and an empty
                        // status fills in until a refresh arrives.
                        AssistanceResult.LoggedIn(AssistanceBox.LineStatusBox(line.userLine, LineAssistanceStatus()))
                    }
                }
            }
            .subscribe({ a ->
                results.onNext(a)
                // For example, a LoggedOut result with refreshPending set tracks "Tab Assistenza
                // Login" and clears the flag.
                if (refreshPending) {
                    refreshPending = false
                    Analytics.trackEvent(
                        AnalyticsEvent(
                            "555:Assistenza Tecnica:Tab Refresh",
                            "Assistenza Tecnica",
                            "Tab",
                            "Tab Assistenza " + when (a) {
                                is AssistanceResult.LoggedIn -> "Line"
                                is AssistanceResult.LoggedOut -> "Login"
                                is AssistanceResult.NoLine -> "Noline"
                            }
                        )
                    )
                }
            }, { }, { }))
    }
}
