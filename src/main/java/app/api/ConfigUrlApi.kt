package app.api

import io.reactivex.Single
import it.ixdevex.centoottantasette.model.config.response.Config
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigUrlApi {

    /**
     * Encoded path: the url is inserted as given, so its slashes stay as segment separators.
     */
    @GET("{url}")
    fun fetchConfig(@Path(value = "url", encoded = true) url: String) : Single<Config>

    /** The file at url as it is (the startup's appmodem_config.xml, a Properties XML). */
    @GET("{url}")
    fun download(@Path(value = "url", encoded = true) url: String) : Single<ResponseBody>
}
