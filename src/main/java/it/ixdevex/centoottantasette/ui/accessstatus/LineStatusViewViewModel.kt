package it.ixdevex.centoottantasette.ui.accessstatus

import io.reactivex.internal.operators.observable.ObservableMap as r_2
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class LineStatusViewViewModel : BaseViewModel() {

    val stateSubject: io.reactivex.subjects.BehaviorSubject<LineStatusEvent> =
        io.reactivex.subjects.BehaviorSubject.create()

    init {
        // A null user, as after logout, clears the line; otherwise the user's line is shown.
        val events = r_2(Session.userStore.observe()) { sessionUser ->
            if (sessionUser == null)
                LineStatusEvent.ClearLine
            else
                LineStatusEvent.ShowLine(sessionUser.firstLine())
        }

        // Results feed stateSubject; the subscription is registered with addDisposable.
        val disposable = events.applySchedulers().subscribe(stateSubject::onNext)
        addDisposable(disposable)
    }

    sealed class LineStatusEvent {
        data class ShowLine(val phoneNumber: String) : LineStatusEvent()
        object ClearLine : LineStatusEvent()
    }
}
