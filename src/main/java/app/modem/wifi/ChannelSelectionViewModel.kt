package app.modem.wifi

import android.content.Context

import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch3.LambdaDispatcher
import app.dispatch3.TypeSwitchAdapter
import app.dispatch2.ModemStateStore
import app.tracking.WifiTrack
import app.util.ComponentFactory

import io.reactivex.internal.operators.observable.ObservableMap

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.helpers.wifiBandOf
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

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

    /** The band whose channel the screen changes (the screen sets it) and the choice made on it. */
    var wifiType: WiFiChannel.WifiType = WiFiChannel.WifiType.Main24

    /** The choice on the band: automatic optimisation, or the manual [channel] out of [channels]. */
    data class ChannelState(
        val automatic: Boolean = true,
        val channel: Int? = null,
        val channels: List<Int> = emptyList(),
    )

    val _channelState = MutableStateFlow(ChannelState())
    val channelState: StateFlow<ChannelState> = _channelState.asStateFlow()

    /** Shows the channels of [type]'s band, with the modem's current mode and channel selected. */
    fun showChannels(type: WiFiChannel.WifiType) {
        wifiType = type
        val current = modemRepository.getCurrentState()?.response?.wiFiChannel?.firstOrNull { it.wifiType == type }
        _channelState.value = ChannelState(
            current?.isAutoChannel ?: true,
            current?.channel?.takeIf { it > 0 },
            channelsOf(wifiBandOf(type)),
        )
    }

    fun setAutomatic(automatic: Boolean) {
        _channelState.value = _channelState.value.copy(automatic = automatic)
    }

    fun selectChannel(channel: Int) {
        _channelState.value = _channelState.value.copy(automatic = false, channel = channel)
    }

    /**
     * Sends the choice for the line's modem: the band's automatic optimisation, or the manual
     * channel; the answer shows its popup.
     */
    fun confirm() {
        val state = _channelState.value
        val channel = state.channel
        val automatic = state.automatic || channel == null
        val single = if (automatic) modemRepository.setWifiBand(wifiBandOf(wifiType), cli)
        else modemRepository.setWifiChannel(cli, wifiType, channel!!)
        _loadingState2.value = ChannelSelectionLoadingState.LOADING_WIFI_OPTIMIZE
        addDisposable(single.applySchedulers().subscribe({ result ->
            _loadingState2.value = ChannelSelectionLoadingState.NONE
            if (result is functional.Either.Failure<*>) showError(result.value as Throwable)
            else _popupState2.value = if (automatic) ChannelSelectionPopup.CHANNEL_SELECTION_AUTOMATIC_OK
            else ChannelSelectionPopup.CHANNEL_SELECTION_MANUAL_OK
        }, { onChannelError(it) }))
    }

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
        addDisposable(ObservableMap(modemRepository.modemState, TypeSwitchAdapter(LambdaDispatcher(this, 7), 7))
            .applySchedulers()
            .subscribe())
    }

    companion object {
        /** The channels a band offers to the manual choice (Europe's: 1-13 at 2.4 GHz, 20 MHz ones above). */
        fun channelsOf(band: WifiBand): List<Int> = when (band) {
            WifiBand.GHz24 -> (1..13).toList()
            WifiBand.GHz5 -> listOf(36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140)
            WifiBand.GHz6 -> (1..93 step 4).toList()
            else -> emptyList()
        }

        /** The screen's view model on the fragment's injected repository. */
        fun create(fragment: ChannelSelectionFragment): ChannelSelectionViewModel =
            ChannelSelectionViewModel(fragment.modemRepository, fragment.requireContext())
    }
}
