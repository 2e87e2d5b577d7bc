/*
 * Publishes the latest hint item list from ModemStateStore as a Show state for the UI, and
 * publishes it again whenever the discovered modems or the hints change. The subscription lives
 * from construction until the view model is cleared.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.dispatch2.ModemStateStore
import app.ui.components.AdapterItem

import io.reactivex.internal.functions.Functions

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

internal class ModemImproveViewModel(modemRepository: ModemRepository) :
    BaseViewModel() {

    sealed class ImproveViewState {
        data class Show(val viewList: List<AdapterItem<*>>) : ImproveViewState()
    }

    /**
     * A BehaviorSubject keeps the last state, so an observer of states that subscribes later still
     * receives the current list.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<ImproveViewState>()
    val states = stateSubject.observeOn(AndroidSchedulers.mainThread())

    private var subscription: io.reactivex.disposables.Disposable? = null

    init {
        val source1 = modemRepository.discoveredModems
        val source2 = ModemStateStore.hintsState.observe()
        // combineLatest emits only after both sources have emitted at least once, then again on
        // each emission from either source.
        val combined = io.reactivex.rxkotlin.Observables.combineLatest(source1, source2)
        val observedOn = combined.observeOn(io.reactivex.schedulers.Schedulers.io())
        // The discovered-modems value is dropped; it only causes the current hint list to be
        // emitted again.
        val mapped = io.reactivex.internal.operators.observable.ObservableMap(
            observedOn,
            io.reactivex.functions.Function { pair: Pair<Any, List<AdapterItem<*>>> -> pair.second }
        )
        // The loading message is shown when the subscription starts, before the first list
        // arrives; errors go to RxJava's missing-error handler.
        subscription = mapped.doOnSubscribe(io.reactivex.functions.Consumer<Any?> { showMessageRes(R.string.loading_generic, false) })
            .subscribe(
                io.reactivex.functions.Consumer { viewList: List<AdapterItem<*>> -> stateSubject.onNext(ImproveViewState.Show(viewList)) },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
    }

    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }

    class ModemImproveViewModelFactory(val modemRepository: ModemRepository) :
        ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model, so the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ModemImproveViewModel(modemRepository) as T
    }

}
