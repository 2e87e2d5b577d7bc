package it.ixdevex.centoottantasette.ui.base

import androidx.lifecycle.ViewModel
import app.ui.components.TextProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.GeneralPopup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.tracking.ModemParams
import app.helpers.toModemInfo

abstract class BaseViewModel : ViewModel() {

    /**
     * Lazy, so the bag is created on first add; onCleared creates it even if nothing was ever
     * added.
     */
    private val disposables = lazy { CompositeDisposable() }



    override fun onCleared() {
        disposables.value.dispose()
    }

    /**
     * Add a disposable object to the disposal bag of this class.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.value.add(disposable)
    }

    /**
     * Subject to post alerts
     */
    private val popupSubject = BehaviorSubject.createDefault<Optional<PopupState.ShowPopup>>(None)

    /**
     * Rx subjects serve the legacy observables and StateFlows serve flow collectors; each pair
     * starts at Idle or no popup, so a new subscriber first receives that state.
     */
    private val loadingSubject = BehaviorSubject.createDefault<LoadingState>(LoadingState.Idle)

    private val popupState = MutableStateFlow<PopupState>(PopupState.NoPopup)
    /**
     * StateFlow drops a value equal to the current one, so showing an equal ShowPopup twice in a
     * row emits only once.
     */
    val popupStateFlow: StateFlow<PopupState> = popupState.asStateFlow()

    private val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val loadingStateFlow: StateFlow<LoadingState> = loadingState.asStateFlow()



    /**
     * Observable subject in order to expose Popups.
     */
    // Only the values carried by a present popup are passed on
    @Suppress("UNCHECKED_CAST")
    val popupStateLegacy: Observable<PopupState.ShowPopup> = popupSubject
        .ofType(Some::class.java as Class<Some<PopupState.ShowPopup>>)
        .map(Some<PopupState.ShowPopup>::value)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Observable subject in order to expose loading states.
     */
    val loadingObservable: Observable<LoadingState> = loadingSubject.observeOn(AndroidSchedulers.mainThread())

    fun resetLoading() {
        // Both channels are reset, whichever one the last message went through.
        loadingState.value = LoadingState.Idle
        loadingSubject.onNext(LoadingState.Idle)
    }

    /** Shows an error popup, as [showPopup] does. */
    fun displayError(popup: GeneralPopup) = showPopup(popup)

    fun hidePopup() {
        // Clears the popup on both the flow and the legacy subject.
        popupState.value = PopupState.NoPopup
        popupSubject.onNext(None)
    }


    fun showMessageRes (res : Int, asFlow : Boolean = false) {
        // asFlow picks a single channel: the StateFlow when true, the Rx subject otherwise; the
        // other channel keeps its previous state.
        if (asFlow)
            loadingState.value = LoadingState.ShowLoading(TextProvider(res))
        else
            loadingSubject.onNext(LoadingState.ShowLoading(TextProvider(res)))
    }

    fun showMessage(text: String, asFlow : Boolean = false) {
        if (asFlow)
            loadingState.value = LoadingState.ShowLoading(TextProvider(text))
        else
            loadingSubject.onNext(LoadingState.ShowLoading(TextProvider(text)))
    }

    /** The loading message as a text, as [showMessage] does. */
    fun showLoading(text: String, asFlow: Boolean = false) = showMessage(text, asFlow)

    /** The loading message as a string resource, as [showMessageRes] does. */
    fun showLoading(res: Int, asFlow: Boolean = false) = showMessageRes(res, asFlow)

    /** The generic loading message, for the screens that name no text (Wi-Fi improve). */
    open fun showLoading() = showMessageRes(it.ixdevex.centoottantasette.R.string.loading_generic, false)

    /** Ends the progress message (same as resetLoading), the name the channel and FWA screens use. */
    fun hideProgress() = resetLoading()

    /** Ends the loading message (same as resetLoading), the name the Wi-Fi and speed test screens use. */
    fun hideLoading() = resetLoading()

    /** The same, under the name the Wi-Fi improve screen uses. */
    fun hideLoader() = resetLoading()

    fun showErrorPopup(popup: GeneralPopup, asFlow: Boolean = false) = showPopup(popup, asFlow)

    /** Shows an error popup, as [showPopup] does; the name the Wi-Fi improve screens use. */
    open fun showError(popup: GeneralPopup) = showPopup(popup)

    fun showPopup(popup: GeneralPopup, asFlow : Boolean = false) {
        if (asFlow)
            popupState.value = PopupState.ShowPopup(popup)
        else
            popupSubject.onNext(Some(PopupState.ShowPopup(popup)))
    }

    /**
     * The state which is posted by the view model when a popup should be displayed.
     *
     * It contains a popup which contains the required properties to display in a dialog.
     *
     * @see showPopup
     */
     sealed class PopupState(){
        object NoPopup : PopupState()
        data class ShowPopup(val popup: GeneralPopup) : PopupState()
    }

    sealed class LoadingState {
        object Idle : LoadingState()
        data class ShowLoading(val message: TextProvider) : LoadingState()
    }


    fun subscribeToModem(repository: ModemRepository, onModem: (ModemParams) -> Unit) {
        // The subscription goes into the bag, so it is disposed in onCleared.
        addDisposable(repository.discoveredModems.map { it.toModemInfo() }.subscribe { onModem(it) })
    }



}
