/*
 * Turns each modem emitted by the repository into a Show state that carries the warnings built for
 * that modem. It keeps the latest state for the fragment to observe.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import app.helpers.observeObservableOnMain
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class WifiWarningFragmentViewModel(modemRepository: ModemRepository) : BaseViewModel() {

    sealed class UiState {
        data class Show(val warnings: ArrayList<WifiWarningAdapter.WifiWarning>) : UiState()
    }

    /**
     * A BehaviorSubject replays its latest state to each new subscriber, so a recreated view gets
     * the current warnings right away.
     */
    private val stateSubject = BehaviorSubject.create<UiState>()
    val states = stateSubject

    init {

        subscribeToModem(modemRepository) {}

        addDisposable(modemRepository.discoveredModems
                .map<UiState> { modem -> UiState.Show(WifiWarningBuilder.buildWarnings(modem)) }
                .observeObservableOnMain()
                .subscribe(::notifyUi))
    }

    private fun notifyUi(state: UiState) {
        stateSubject.onNext(state)
    }

}
