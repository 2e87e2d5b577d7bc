/*
 * Combines modem state from ModemRepository with ModemStateStore line state and maps each pair to
 * a UiState on the computation scheduler. It republishes that state through a BehaviorSubject,
 * which the fragment reads on the main thread. createPhoneItem turns one VoIP line into a
 * PhoneItem, choosing the icon by whether the line is up.
 */
package it.ixdevex.centoottantasette.ui.modem.section.phone

import app.adapters.CallbackAdapter
import androidx.annotation.DrawableRes
import androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas
import app.rx.combine.PairCombiner
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableHide
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.server.response.modem.model.AgVoipInfo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.dispatch2.ModemStateStore
import io.reactivex.android.schedulers.AndroidSchedulers

class PhoneModemViewModel(modemRepository: ModemRepository) : BaseViewModel() {

    /**
     * Keeps the latest state, so a subscriber that arrives late, such as on resume, gets it at
     * once.
     */
    private val stateSubject = BehaviorSubject.create<UiState>()

    val uiState: Observable<UiState> = ObservableHide(stateSubject)
        .observeOn(AndroidSchedulers.mainThread())

    init {
        val modem = modemRepository.modemState
        val line = ModemStateStore.lineState.observe()
        // combineLatest emits only after both sources have emitted once, then again whenever
        // either changes, pairing the newest value of each.
        val combinedStates = Observable.combineLatest<Any, Any, Any>(
            modem, line, PairCombiner
        )
        // Maps every combined modem/line pair to a UiState
        ObservableMap<Any, UiState>(combinedStates.observeOn(Schedulers.computation()), CallbackAdapter(PhoneModemAndLoginLambdas(this), 9) as io.reactivex.functions.Function<Any, UiState>)
            .subscribe(::notifyUi, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            .let(::addDisposable)
    }

    /**
     * Called on a computation thread; readers go through uiState, which moves delivery to the main
     * thread.
     */
    private fun notifyUi(uiState: UiState) {
        stateSubject.onNext(uiState)
    }

    companion object {

        // Optionally hides the number; the icon shows whether the line is up
        fun createPhoneItem(line: AgVoipInfo.VoipLine, hideNumber: Boolean): PhoneItem {
            val number: String = line.number
            return PhoneItem(
                number = if (hideNumber) ModemLine.obfuscateCli(number) else number,
                icon = R.drawable.ic_default_status_verified
                    .takeIf { line.isUp }
                    ?: R.drawable.ic_default_status_not_available
            )
        }

    }

    data class UiState(
        val accessStatus: LineStatusHeader,
        val showTimTel: Boolean,
        val phone1: PhoneItem,
        val phone2: PhoneItem,
        val dect: PhoneItem?
    )

    data class PhoneItem(val number: String, @DrawableRes val icon: Int)

}
