/*
 * Appends a cookieAuth query parameter with the current ModemStateStore.wsState content to every
 * request URL, keeping the original URL and its other parameters.
 */
package app.net.interceptor

import app.dispatch2.ModemStateStore
import okhttp3.Interceptor
import okhttp3.Response

class AuthCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url.newBuilder().apply {
            addQueryParameter("cookieAuth", ModemStateStore.wsState.get().content)
        }.build()
        val newRequest = originalRequest.newBuilder().apply {
            url(url)
        }
        return chain.proceed(newRequest.build())
    }
}
