/*
 * View model that turns the session's user and selected line into LineStatusEvent values. These
 * are held in a BehaviorSubject, so a late subscriber gets the latest event at once. The combined
 * session stream is subscribed at construction with applySchedulers, and addDisposable takes the
 * subscription.
 */
package it.ixdevex.centoottantasette.ui.accessstatus

import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.rxkotlin.Observables
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class LineStatusViewViewModel : BaseViewModel() {

    val stateSubject: io.reactivex.subjects.BehaviorSubject<LineStatusEvent> =
        io.reactivex.subjects.BehaviorSubject.create()

    init {
        // No logged user, as after logout, clears the line; otherwise the session's current line is shown (a switch shows the new one).
        val events = ObservableMap(Observables.combineLatest(Session.userStore.observe(), Session.selectedLineStore.observe())) { (sessionUser, line) ->
            if (!sessionUser.isLoggedIn)
                LineStatusEvent.ClearLine
            else
                LineStatusEvent.ShowLine(line.cli)
        }

        val disposable = events.applySchedulers().subscribe(stateSubject::onNext)
        addDisposable(disposable)
    }

    sealed class LineStatusEvent {
        data class ShowLine(val phoneNumber: String) : LineStatusEvent()
        /**
         * ClearLine is a single object with no data, while ShowLine carries the line's cli.
         */
        object ClearLine : LineStatusEvent()
    }
}
