/*
 * Declares the single XML POST to the regman monitoring service, with the reply returned as an
 * RxJava Single.
 */
package app.api

import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RegmanApi {
    /**
     * encoded = true leaves slashes in path unescaped, so a multi-segment path reaches the server
     * as given.
     */
    @Headers("Content-Type: application/xml;charset=UTF-8")
    @POST("{path}")
    fun postRequest(
        @Path("path", encoded = true) path: String,
        @Header("mobile-auth-token") authToken: String,
        @Body noBody: RequestBody?
    ): io.reactivex.Single<MonRegmanResponse>
}
