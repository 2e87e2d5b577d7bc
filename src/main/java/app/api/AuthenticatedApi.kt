/*
 * Declares one Retrofit POST that sends a caller-built RequestBody to a caller-supplied path under
 * a fixed JSON Content-Type, adding an Authorization header whose value is sent exactly as passed.
 */
package app.api

import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthenticatedApi {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{path}")
    fun postJsonWithAuth(@Path(value = "path", encoded = true) path: String,
                         @Header("Authorization") keyJsonWebToken: String,
                         @Body body: RequestBody): Single<ResponseBody>
}
