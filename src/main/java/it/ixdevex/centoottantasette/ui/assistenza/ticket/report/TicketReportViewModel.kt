/*
 * Turns the modem line status stream into report screen states. At construction it subscribes to
 * the line status store on an IO thread, keeps the AdapterItem elements of each value and emits
 * them as a Show state. Both output streams deliver on the main thread, and the subscription is
 * disposed in onCleared.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.components.AdapterItem
import app.helpers.DataUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.dispatch2.ModemStateStore

class TicketReportViewModel(private val apigwRepo: GwRepository) : BaseViewModel() {

    /**
     * Replays the latest Show state to a view that subscribes late.
     */
    val stateSubject = BehaviorSubject.create<ReportState>()
    val eventSubject = PublishSubject.create<ReportEvent>()
    val stateObservable: Observable<ReportState> = stateSubject.observeOn(AndroidSchedulers.mainThread())
    val eventObservable: Observable<ReportEvent> = eventSubject.observeOn(AndroidSchedulers.mainThread())
    private var reportDisposable: Disposable? = null

    init {
        val viewLists = ModemStateStore.lineStatusState
                .observe()
                // Map the line status to the views of the report
                .map { lineStatus -> ticketReportUpdate(lineStatus) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Empty lists are dropped, so a status without AdapterItems never blanks the last Show
        // state.
        reportDisposable = viewLists.filter { viewList -> viewList.isNotEmpty() }
                .subscribe { viewList -> stateSubject.onNext(ReportState.Show(viewList)) }
    }

    override fun onCleared() {
        reportDisposable?.dispose()
        super.onCleared()
    }

    /**
     * A value that is not an Iterable yields an empty list.
     */
    private fun ticketReportUpdate(lineStatus: Any): List<AdapterItem<*>> {
        return (lineStatus as? Iterable<*>)?.filterIsInstance<AdapterItem<*>>() ?: emptyList()
    }

    sealed class ReportState
    {
        data class Show(val viewList: List<AdapterItem<*>>) : ReportState()
    }

    sealed class ReportEvent {
        data class OpenChatbot(val cli: String, val jwt: String, val scenario: String) : ReportEvent()

    }

    companion object {

        fun String?.format(capitalize: Boolean): String {
            // The match is exact and case-sensitive: "ND" gives "", while "Nd" is capitalized. A
            // null receiver passes this check and is capitalized as an empty string.
            if (!capitalize || listOf("ND", "nd", "").contains(this)) {
                return ""
            }
            return DataUtils.capitalize(this.orEmpty())
        }
    }

    class Factory(var repository: GwRepository)  : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TicketReportViewModel(repository) as T
        }

    }

}
