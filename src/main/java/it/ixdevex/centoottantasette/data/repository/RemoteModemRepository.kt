/*
 * Sends modem home-network operations through one ngasp endpoint, where each request names its
 * operation and the reply carries a data string. ngaspCall fills the service and operation
 * placeholders of the API base path. It converts the reply to an Either and passes xmlDataResponse
 * to a caller-supplied function. ngaspCallNoResp ignores that string, and ngaspCallWithResp parses
 * it into a class. The public methods build NgaspCallBody values for reading the home network,
 * setting the Wi-Fi configuration and updating the home network.
 */
package it.ixdevex.centoottantasette.data.repository

import android.content.Context
import app.common.core.data.repository.BaseRepository
import app.common.core.network.Api
import app.common.core.network.ApiProvider
import app.common.core.utils.fromJson
import app.common.core.utils.toJson
import app.common.core.wrapAnalytics
import arrow.core.Either
import io.reactivex.Observable
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.ngasp.request.NgaspCallBody
import it.ixdevex.centoottantasette.model.ngasp.request.RegmanResourceIdVariableBody
import it.ixdevex.centoottantasette.model.ngasp.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.model.ngasp.response.ReadHomeNetwork
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import kotlin.reflect.KClass

class RemoteModemRepository(
    private val apiProvider: ApiProvider<Api>,
    val context: Context,
    val wifiInfoProvider: WifiInfoProvider,
) : BaseRepository<Api>(apiProvider) {

    companion object {
        /**
         * Both constants hold the same text, so the first replaceFirst fills the service slot and
         * the second fills the next occurrence with the operation; swapping the calls would swap
         * the two values.
         */
        private const val BASE_SERVICE = "%@"
        private const val BASE_OPERATION = "%@"
    }

    /**
     * @param responseV function to map value of response to a new Either value
     */
    private fun <R : Any> ngaspCall(
        body: NgaspCallBody,
        responseV: (String) -> R
    ): Single<Either<Throwable, R>> {
        // The base path holds the placeholders for service and operation
        val requestUrl = apiProvider.basePath()
            .replaceFirst(BASE_SERVICE, "CallNgaspModemHNService")
            .replaceFirst(BASE_OPERATION, "executeOperation")
        // When toEither gives a Left, responseV is never called, so the mapping runs only on
        // successful replies.
        return api
            .ngaspCall(body, requestUrl)
            .map { it.toEither() }
            .map { result ->
                result.map { responseV(it.xmlDataResponse) }
            }
            .wrapAnalytics()
    }

    fun ngaspCallNoResp(body: NgaspCallBody): Single<Either<Throwable, Unit>> =
        ngaspCall(body) { } // Nothing to do

    /**
     * @param kclass class to convert the response to an instance from xml string
     * @return response
     */
    private fun <R : Any> ngaspCallWithResp(
        body: NgaspCallBody,
        kclass: KClass<R>
    ): Single<Either<Throwable, R>> {
        // The reply string is parsed with fromJson into an instance of kclass.
        return ngaspCall(body) { responseBodyXml ->
            responseBodyXml.fromJson(kclass)
        }
    }


    fun readHomeNetwork(clientId: String): Single<Either<Throwable, ReadHomeNetwork>> {
        return ngaspCallWithResp(
            NgaspCallBody(clientId, "readHomeNetwork"),
            ReadHomeNetwork::class
        )
    }


    fun setWifiConfiguration(
        clientId: String,
        body: RegmanResourceIdVariableBody
    ): Single<Either<Throwable, Unit>> {
        // Strips every opening and closing command tag from the serialized body before it is sent
        // as the operation payload.
        val serialized = body.toJson()
            .replace("<[/]?command>".toRegex(), "")

        return ngaspCallNoResp(
            NgaspCallBody(
                clientId,
                "setWIFIconfiguration",
                serialized
            )
        )
    }


    fun updateHomeNetwork(
        clientId: String,
        modem: DeviceInfo,
        wifiAuthenticationKey: Long,
        hosts: List<AGHostInfo>
    ): Single<Either<Throwable, Unit>> {
        // Sends one updateHomeNetwork call per body from UpdateHomeNetworkBody.create. Any Left is
        // rethrown, which turns the stream into an error. lastOrError then emits the final Unit,
        // or an error if a call failed or no bodies were created.
        return Observable.fromIterable(UpdateHomeNetworkBody.create(clientId, modem, wifiAuthenticationKey, hosts))
            .map { body -> NgaspCallBody(clientId, "updateHomeNetwork", body.toJson()) }
            .flatMapSingle { ngaspCallNoResp(it) }
            .map { eitherUnit ->
                if (eitherUnit is Either.Left) throw eitherUnit.a
                eitherUnit
            }
            .lastOrError()
            .wrapAnalytics()
    }
}
