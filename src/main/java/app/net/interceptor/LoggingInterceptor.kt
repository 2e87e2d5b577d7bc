/*
 * Forwards each request down the chain unchanged and returns the response as received.
 */
package app.net.interceptor

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    init {
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
