/*
 * Receives a selected position and runs the Wi-Fi action named by action.type. Each branch looks
 * up the WifiTypeInfo whose id equals the position, not the list index: with ids 0 and 2, position
 * 2 selects the second entry. first throws NoSuchElementException when no id matches. On and off
 * go through setWifiEnabled, channel reselection runs optimizeChannel with its Started and Result
 * callbacks, and sharing emits OpenQrCodeShare. Any other action.type does nothing.
 */
package it.ixdevex.centoottantasette.ui.home

import analytics.AnalyticsEvents
import android.content.Context
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.i_2
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySingleSchedulers
import it.ixdevex.centoottantasette.extensions.toWifiBand
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.home.adapter.HomeFragmentShortcutsAdapter
import tracking.Tracker

internal class ShowAlertForOptionSelection(
    private val action: Action.Generic,
    private val model: HomeFragmentViewModel,
    private val context: Context,
    private val isFritzbox: Boolean,
    private val listWifiOn: List<HomeFragmentShortcutsAdapter.ShortcutParser.WifiTypeInfo>,
    private val listWifiOff: List<HomeFragmentShortcutsAdapter.ShortcutParser.WifiTypeInfo>,
    private val listChannelReselect: List<HomeFragmentShortcutsAdapter.ShortcutParser.WifiTypeInfo>,
    private val listWifiShare: List<HomeFragmentShortcutsAdapter.ShortcutParser.WifiTypeInfo>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (action.type) {
            "turn_off_wifi" -> {
                val wifiTypeInfo = listWifiOff.first { it.id == position }
                HomeFragmentViewModel.setWifiEnabled(model, context, isOn = false, wifiType = wifiTypeInfo.wifiType, isFritzbox = isFritzbox)
            }
            "turn_on_wifi" -> {
                val wifiTypeInfo = listWifiOn.first { it.id == position }
                HomeFragmentViewModel.setWifiEnabled(model, context, isOn = true, wifiType = wifiTypeInfo.wifiType, isFritzbox = isFritzbox)
            }
            "channel_reselect" -> {
                val band = toWifiBand(listChannelReselect.first { it.id == position }.wifiType)
                Tracker.track(AnalyticsEvents.optimizeChannel)
                // The CLI comes from Session.modemLine here, while setWifiEnabled takes it from
                // the modem response.
                val cli = Session.modemLine.value().cli
                val single = model.modemRepository.optimizeChannel(band, cli)
                val started = OptimizeChannelStarted(model)
                val result = OptimizeChannelResult(model)
                // The started and result callbacks are passed to d_2 and i_2. The resulting Single
                // is subscribed and its disposable is added to the model.
                model.addDisposable(applySingleSchedulers(i_2(d_2(single) { started(it) }) { result(it) }).subscribe())
            }
            "wifi_share" -> {
                val wifiType = listWifiShare.first { it.id == position }.wifiType
                val success = model.modemRepository.currentSuccessState()
                // Without a Success modem state, the generic popup is shown. With one, first
                // throws if no channel has the chosen type.
                if (success != null) {
                    val wiFiChannel = success.response.wiFiChannel.first { it.getWifiType() == wifiType }
                    model.events.onNext(HomeFragmentViewModel.Event.OpenQrCodeShare(wiFiChannel))
                } else {
                    model.showPopup(Popup.GNR)
                }
            }
        }
    }
}
