package app.core.common.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEventResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The ESPLAT proxy (XML): each call posts to the proxy's endpoint with the service and the
 * operation filled in ([EsplatApiProvider.basePath][app.api.EsplatApiProvider.basePath]).
 */
interface EsplatApi {

    @POST("{path}")
    fun hdaSendEvent(@Body body: HdaSendEventBody, @Path(value = "path", encoded = true) path: String): Single<HdaSendEventResponse>
}
