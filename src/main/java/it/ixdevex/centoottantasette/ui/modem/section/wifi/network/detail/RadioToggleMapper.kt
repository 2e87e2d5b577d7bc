package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import functional.Either
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * Turns the detail screen's network on or off on the modem of [AGSaveResponse]: the command goes
 * to the line's CLI for the screen's band, and a cloud-managed modem is not read back afterwards.
 */
class RadioToggleMapper(
    val viewModel: NetworkDetailViewModel,
    val turnOn: Boolean
) : Function<AGSaveResponse, SingleSource<Either<*, *>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(response: AGSaveResponse): SingleSource<Either<*, *>> =
        viewModel.modemRepository.switchWifi(
            response.getCLI(),
            viewModel.wifiChannel.getWifiType(),
            turnOn,
            response.isCloud()
        ) as Single<Either<*, *>>
}
