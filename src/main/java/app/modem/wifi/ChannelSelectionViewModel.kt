package app.modem.wifi

import android.content.Context

import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch3.LambdaDispatcher
import app.dispatch3.TypeSwitchAdapter
import app.dispatch2.ModemStateStore
import app.tracking.WifiTrack
import app.util.ComponentFactory

import io.reactivex.internal.operators.observable.ObservableMap as s_2

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the channel selection screen's loading, error and popup state as StateFlows. The mutable
 * flows are public because they are also written from outside, as the channel result handler does.
 */
class ChannelSelectionViewModel(
    val modemRepository: ModemRepository,
    context: Context
) : BaseViewModel() {
    val context = context

    val _loadingState2 = MutableStateFlow(ChannelSelectionLoadingState.NONE)
    val loadingStateFlow2: StateFlow<ChannelSelectionLoadingState> = _loadingState2.asStateFlow()

    var lastMessage: String = ""

    var cli: String = ""

    val _errorState = MutableStateFlow(ShowErrorPopup())
    val errorStateFlow : StateFlow<ShowErrorPopup> = _errorState.asStateFlow()

    val _popupState2 = MutableStateFlow(ChannelSelectionPopup.NONE)
    val popupStateFlow2: StateFlow<ChannelSelectionPopup> = _popupState2.asStateFlow()

    /** The popup and loading state under the names the screen reads them by. */
    val popup: StateFlow<ChannelSelectionPopup> get() = popupStateFlow2
    val popupState: MutableStateFlow<ChannelSelectionPopup> get() = _popupState2
    val loadingState: StateFlow<ChannelSelectionLoadingState> get() = loadingStateFlow2

    /** Closes the shown popup. */
    fun dismiss() {
        _popupState2.value = ChannelSelectionPopup.NONE
    }

    /** A channel request that failed: its error popup, with the loading ended. */
    fun onChannelError(e: Throwable) {
        showError(e)
        _loadingState2.value = ChannelSelectionLoadingState.NONE
    }

    /**
     * Requires a Config to be loaded in the store, or the cast throws. The error text is set
     * before the popup switches to error, so a popup collector finds the message already in place.
     */
    fun showError(e: Throwable) {
        val configState = ModemStateStore.configState.get() as Config
        val configError2 = ErrorPopupFactory.makeErrorPopup(
            e,
            configState.errorMessages
        )
        _errorState.value = ShowErrorPopup(configError2.message.asString(context))
        _popupState2.value =  ChannelSelectionPopup.CHANNEL_SELECTION_ERROR
    }

    /**
     * Tracks the screen once per view-model instance, then subscribes to discovered modems. The
     * subscription is handed to addDisposable rather than kept here.
     */
    init {
       ComponentFactory.trackError(WifiTrack.WifiChannelTrack.channel)
        addDisposable(s_2(modemRepository.discoveredStates, TypeSwitchAdapter(LambdaDispatcher(this, 7), 7))
            .applySchedulers()
            .subscribe())
    }

    companion object {
        /** The screen's view model on the fragment's injected repository. */
        fun create(fragment: ChannelSelectionFragment): ChannelSelectionViewModel =
            ChannelSelectionViewModel(fragment.modemRepository, fragment.requireContext())
    }
}
