package app.core.common.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEventResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The ESPLAT proxy (XML): each call posts to the proxy's endpoint with the service and the
 * operation filled in ([EsplatApiProvider.basePath][app.api.EsplatApiProvider.basePath]); the endpoint
 * carries them as its query, so it goes as a URL relative to the base (a path parameter would encode its '?').
 */
interface EsplatApi {

    @POST
    fun hdaSendEvent(@Body body: HdaSendEventBody, @Url path: String): Single<HdaSendEventResponse>
}
