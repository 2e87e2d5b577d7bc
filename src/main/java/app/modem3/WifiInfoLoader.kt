/*
 * Builds the stream that fetches Wi-Fi info for a client, loads its Wi-Fi devices and stores the
 * result, then adds file cleanup on failure, retry and a minimum delay. The incoming Either is
 * ignored, and only the constructor values shape the request.
 */
package app.modem3

import app.helpers.doOnSuccessResult
import app.helpers.withRetry
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.GetWifiInfoBody
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import nf.AppSchedulers
import functional.Either

internal class WifiInfoLoader(
    private val repository: ModemRepository,
    private val clientId: String,
    private val forceRefresh: Boolean,
) : Function1<Either<*, *>, Any> {

    override fun invoke(it: Either<*, *>): Any {
        val wifiRepository = repository.wifiRepository
        val dataSource = wifiRepository.dataSource
        // API gateway by default, CBE endpoint when enabled
        val wifiInfo = if (!dataSource.isCbeEnabled()) {
            // The gateway path pads the client id with leading zeros, while the other path formats
            // it with CbeCli, so each id format goes with its own service. Both calls subscribe on
            // the io scheduler.
            dataSource.apiGwService.value
                .getWifiInfo("api/modemmngr/wifi/v2/info/", GetWifiInfoBody(GwRepository.padWithLeadingZeros(clientId)))
                .toApiGwEitherSingle()
                .subscribeOn(AppSchedulers.io)
        } else {
            dataSource.cbeService.value
                .getWifiInfo("cbe/bu/tim/modem/wifi/info", GetWifiInfoBody(CbeCli.format(clientId)))
                .toApiGwEitherSingle()
                .subscribeOn(AppSchedulers.io)
        }
        val mapped = io.reactivex.internal.operators.single.e_2(wifiInfo) { result -> result }
        // The Wi-Fi info result is flat-mapped into the device-loading stream, and results
        // reported as success are saved through storeWifiInfo.
        val devices = SingleFlatMapObservable(mapped) { result ->
            wifiRepository.loadWifiDevices(clientId, result)
        }.doOnSuccessResult { result -> wifiRepository.storeWifiInfo(result) }
        // Mode 0 routes each item through ResultCacheMapper, so a failed result with forceRefresh
        // false deletes the client's modem files.
        val result = io.reactivex.internal.operators.single.i(
            io.reactivex.internal.operators.observable.r_2(devices),
            FunctionDispatcher(0, ResultCacheMapper(repository, clientId, forceRefresh))
        )
        // Retry is applied first, and the minimum delay wraps the retrying stream.
        return repository.withMinimumDelay(result.withRetry { repository.retry(result) })
    }
}
