package app.api

import app.net.interceptor.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The playlist client of the help videos screen (the YouTube Data API). The base URL is the
 * app.youtubeHost setting when set (runs and tests point it at this machine), else the API's own.
 */
object YouTubeApiClient {

    private val baseUrl: String
        get() = System.getProperty("app.youtubeHost") ?: "https://www.googleapis.com/youtube/v3/"

    fun create(): YouTubePlaylistApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .addInterceptor(LoggingInterceptor())
                .build()
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(YouTubePlaylistApi::class.java)
}
