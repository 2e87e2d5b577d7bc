/*
 * Handles the confirm action of the Wi-Fi channel popup: it closes the popup and then applies the
 * choice through the view model's modem repository. If confirmState is true, it requests automatic
 * channel selection for the band. Otherwise it tracks the manual choice and builds a configuration
 * body carrying the channel. It sends that body to the CBE or the gateway endpoint and passes the
 * resulting single to saveConfiguration, which also patches the local modem object. Success and
 * failure are reported back to view-model callbacks.
 */
package app.modem.wifi

import androidx.compose.runtime.MutableState
import app.data.CbeRepository
import app.helpers.applySchedulers
import app.helpers.bandParameterOf
import app.log.Logger
import app.tracking.ChannelTracking
import app.tracking.TrackInfo
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup
import it.ixdevex.centoottantasette.utils.Utils

class ApplyChannelAction(
    @JvmField val onDismiss: () -> Unit,
    @JvmField val viewModel: ChannelSelectionViewModel?,
    @JvmField val wifiType: WiFiChannel.WifiType,
    @JvmField val popupVisible: MutableState<Boolean>,
    @JvmField val selectedChannelState: MutableState<Int?>,
    @JvmField val confirmState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The popup is hidden and onDismiss runs before the view-model null check, so the UI closes
     * even when no view model is present.
     */
    override fun invoke() {
        popupVisible.value = false
        onDismiss()
        val v = viewModel ?: return
        // The channel is converted to a string once and then reused for the tracking label, the
        // request body, the local modem update and the result callback, so all four carry the same
        // value.
        val channel = Utils.channelToString(selectedChannelState.value)
        val isConfirm = confirmState.value
        val repository = v.modemRepository
        if (isConfirm) {
            ComponentFactory.track(ChannelTracking.OK)
            // Errors reach onChannelError through doOnError and are then absorbed by the empty
            // error lambda in subscribe, so RxJava does not raise an unhandled-error exception.
            applySchedulers(repository.setAutomaticChannel(bandParameterOf(wifiType), v.cli))
                .doOnSuccess { v.onAutomaticChannelResult(it) }
                .doOnError { v.onChannelError(it) }
                .subscribe({ }, { })
        } else {
            val bandTracking = Utils.getWifiBandLabel(wifiType)
            // The last field combines the band label and the channel: a band label X and channel 6
            // give "Ch:X:6".
            ComponentFactory.track(
                TrackInfo(
                    "187:Modem:Wifi Ch Manuale",
                    "Modem",
                    "Wifi",
                    16,
                    "Ch:$bandTracking:$channel"
                )
            )
            v.popupState.value = ChannelSelectionPopup.NONE
            Logger.debug("cli " + v.cli + " wifiBand " + wifiType + " selectedChannel " + channel)
            val cli = v.cli
            val dataSource = repository.dataSource
            // The configuration request goes either to the CBE backend or to the gateway API
            val either = if (dataSource.isCbeEnabled()) {
                val service = dataSource.cbeApi.service
                // The two backends take the cli in different forms: CbeRepository.formatCli for
                // CBE, and leading-zero padding for the gateway.
                val body = SetConfigurationBody(CbeRepository.formatCli(cli), "").apply {
                    changeWifiChannel(wifiType, channel)
                }
                val response = service.setConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
                response.toItaltelEitherSingle()
            } else {
                val service2 = dataSource.gwApi.service
                val body2 = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "").apply {
                    changeWifiChannel(wifiType, channel)
                }
                val response2 = service2.setConfiguration("api/modemmngr/resource/setConfiguration", body2)
                response2.toItaltelEitherSingle()
            }
            // The update lambda applies the same band and channel to the modem object that
            // saveConfiguration provides.
            applySchedulers(repository.saveConfiguration(either, cli) { modem ->
                modem.updateWifiChannel(wifiType, channel)
            })
                .doOnSuccess { v.onManualChannelResult(it, wifiType, channel) }
                .doOnError { v.onChannelError(it) }
                .subscribe({ }, { })
        }
    }
}
