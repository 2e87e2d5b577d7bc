/*
 * Base view model for screens that change one Wi-Fi band's settings on the modem. Each modem state
 * from the repository is mapped into a State (Single, Dual or Tri) built around the channel
 * matching wifiType. That state is cached in state, and alternativeTypes is refreshed as a side
 * effect of the mapping. matchesCurrentMac reads the cached state, so it answers false until
 * stateObservable has emitted once. The protected showChangeOutcome closes a change with a popup
 * and tracking, and the companion maps each WifiType to its alternatives, title and band suffix.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation

import app.helpers.matchesWifiType
import io.reactivex.Observable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import app.tracking.WifiParams
import app.tracking.WifiTrack
import app.util.ComponentFactory.trackError
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Guest24
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Guest24and5
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Guest5
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Guest6
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Main24
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Main5
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType.Main6
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import schedulers.SchedulerProvider

abstract class ChangeOperationViewModel(
    val repository: ModemRepository,
    val wifiType: WifiType,
    val wifiInfoProvider: WifiStateMonitor
) : BaseViewModel() {
    /**
     * The paired band of the same network kind for the dual-band types; Guest24and5 and both 6 GHz
     * types map to themselves. For example, Guest5 gives Guest24.
     */
    val otherWifi: WifiType = when (wifiType) {
        Main24 -> Main5
        Main5 -> Main24
        Guest24 -> Guest5
        Guest5 -> Guest24
        Guest24and5 -> wifiType
        Main6 -> Main6
        Guest6 -> Guest6
    }
    /** The string resource naming the band of [type]; the guest network on both bands names both. */
    fun frequencyRes(type: WifiType): Int = when (type) {
        Main24, Guest24 -> R.string.modem_wifi_desc_24_value
        Main5, Guest5 -> R.string.modem_wifi_desc_5_value
        Main6, Guest6 -> R.string.modem_wifi_desc_6_value
        Guest24and5 -> R.string.modem_wifi_desc_both_value
    }

    /** The band name that the "add suffix" choice appends to the network name of [type]. */
    fun suffix(type: WifiType): String = when (type) {
        Main24, Guest24 -> "2.4GHz"
        Main5, Guest5 -> "5GHz"
        Main6, Guest6 -> "6GHz"
        Guest24and5 -> "2.4-5GHz"
    }

    /**
     * Ends the loading, then shows the failure's popup or the success one that leads back, tracking the
     * outcome of the [configType] change.
     */
    protected fun showChangeOutcome(
        result: arrow.core.Either<Popup, Unit>,
        flags: WifiParams,
        configType: ConfigType,
    ) {
        // Loading is hidden first, so the spinner is gone before either popup shows.
        hideLoading()
        // The left side carries the failure popup and the right side is success. Both track the
        // configType with "KO" or "OK" plus the band label taken from flags.
        result.fold({ popup ->
            trackError(WifiTrack.WifiConfigTrack.wifiConfig(configType, "KO", flags.bandLabel()))
            showPopup(popup)
        }, {
            trackError(WifiTrack.WifiConfigTrack.wifiConfig(configType, "OK", flags.bandLabel()))
            showPopup(Popup.single(R.string.modem_wifi_change_success, action = "go_back"))
        })
    }

    /**
     * The last State emitted by stateObservable, kept for matchesCurrentMac; it is null until the
     * first emission.
     */
    var state: State? = null

    /**
     * Each repository emission is handled on SchedulerProvider.scheduler and reduced to its
     * response before the State is built.
     */
    val stateObservable: Observable<State> = repository.modemStates
        .observeOn(SchedulerProvider.scheduler)
        .map(ModemState.Success::response)
        .map { response ->
            val triband = response.isTriband()
            // Done inside the map because only the response tells whether the modem is triband.
            this.alternativeTypes = wifiType.getAlternativeTypes(triband)
            // first throws when no channel matches wifiType, which turns the emission into an
            // error on this stream.
            val selected = response.wiFiChannel.first { it.matchesWifiType(wifiType) }
            // Same network kind (main/guest) on the other 2.4 GHz / non-2.4 GHz band
            val other =
                response.wiFiChannel.firstOrNull { it.isGuest() == selected.isGuest() && it.is24() != selected.is24() }

            // Every other channel of the same network kind as the selected one
            val others = response.wiFiChannel.filterTo(
                ArrayList()
            ) { !it.matchesWifiType(wifiType) && it.isGuest() == selected.isGuest() }
            when {
                // Order matters. With no channel on the other band the result is Single. A
                // Fritzbox guest is also Single even when another band exists. Otherwise a triband
                // modem gives Tri and the rest give Dual. For example, a triband Main24 selection
                // gives Tri, with others holding the remaining main channels.
                other == null -> State.Single(
                    response,
                    selected
                )

                response.isFritzbox() && selected.isGuest() -> State.Single(response, selected)
                triband -> State.Tri(response, selected, others)
                else -> State.Dual(
                    response,
                    selected,
                    other
                )
            }
        }
        .doOnNext { state = it }

    /**
     * Starts from the non-triband list, for example [Main5] for Main24, until the first state
     * replaces it.
     */
    var alternativeTypes = wifiType.getAlternativeTypes(false)

    /**
     * Tells whether the device is connected to the selected channel or, when [includeAlternatives]
     * is set, to the other channel(s) of the current state.
     */
    fun matchesCurrentMac(includeAlternatives: Boolean): Boolean {
        // With no state yet, nothing can match.
        val state = state ?: return false
        // The cast throws ClassCastException if the monitor's current value is not a NetworkInfo.
        val connectedMac = (wifiInfoProvider.stateFlow.value as WifiStateMonitor.NetworkInfo).bssid
        if (state.selected.bssid.sameMac(connectedMac)) return true

        // Checked only after the selected channel misses, so a match there returns true whatever
        // includeAlternatives is.
        if (includeAlternatives) {
            when (state) {
                // A single band has no other band to match.
                is State.Single -> {}
                is State.Dual -> if (state.other.bssid.sameMac(connectedMac)) return true
                is State.Tri -> {
                    if (state.others.any { it.bssid.sameMac(connectedMac) }) return true
                }
            }
        }
        // Reached when no checked channel shares the connected BSSID.
        return false
    }

    /** What a change operation hands on once it ends (ConsumerFunctionAdapter casts to it). */
    interface OperationResult

    /**
     * Sealed, so the when in matchesCurrentMac covers every case without an else.
     */
    sealed class State {

        abstract val response: AGSaveResponse
        abstract val selected: WiFiChannel

        data class Dual(
            override val response: AGSaveResponse,
            override val selected: WiFiChannel,
            val other: WiFiChannel
        ) : State() {
        }

        data class Single(
            override val response: AGSaveResponse,
            override val selected: WiFiChannel
        ) : State() {
        }

        data class Tri(
            override val response: AGSaveResponse,
            override val selected: WiFiChannel,
            val others: ArrayList<WiFiChannel>
        ) : State() {
        }
    }

    companion object {
        /**
         * Triband adds the 6 GHz band of the same kind. For example, Main5 gives [Main24, Main6]
         * on a triband modem and [Main24] otherwise. The 6 GHz types always list both lower bands,
         * and Guest24and5 gives only Guest6.
         */
        fun WifiType.getAlternativeTypes(isTriband: Boolean): List<WifiType> = when (this) {
            Main24 -> {
                if (isTriband) listOf(Main5, Main6) else listOf(Main5)
            }

            Main5 -> {
                if (isTriband) listOf(Main24, Main6) else listOf(Main24)
            }

            Guest24 -> {
                if (isTriband) listOf(Guest5, Guest6) else listOf(Guest5)
            }

            Guest5 -> {
                if (isTriband) listOf(Guest24, Guest6) else listOf(Guest24)
            }

            Guest24and5 -> listOf(Guest6)

            Main6 -> listOf(Main24, Main5)
            Guest6 -> listOf(Guest24, Guest5)
        }

        /**
         * Title string resource of the change screen for each type.
         */
        fun WifiType.getTitleRes(): Int = when (this) {
            Main24 -> R.string.modem_wifi_change_main_24
            Main5 -> R.string.modem_wifi_change_main_5
            Guest24 -> R.string.modem_wifi_change_guest_24
            Guest5 -> R.string.modem_wifi_change_guest_5
            Guest24and5 -> R.string.modem_wifi_change_guest_24_and_5
            Main6 -> R.string.modem_wifi_change_main_6
            Guest6 -> R.string.modem_wifi_change_guest_6
        }

        /**
         * Underscore-form band tag, distinct from the display text returned by suffix; Guest24and5
         * joins both bands.
         */
        fun WifiType.getBandSuffix(): String {
            return when (this) {
                Main24, Guest24 -> "_2_4G"
                Main5, Guest5 -> "_5G"
                Guest24and5 -> "_2_4G_5G"
                Main6, Guest6 -> "_6G"
            }
        }
    }
}
