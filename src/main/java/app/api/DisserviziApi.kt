/*
 * Declares one Retrofit GET whose entire relative path, slashes left unescaped, is supplied by the
 * caller.
 */
package app.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.generic.response.DisserviziResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DisserviziApi {

    @GET("{path}")
    fun fetchDisservizi(@Path(value = "path", encoded = true) path: String) : Single<DisserviziResponse>
}
