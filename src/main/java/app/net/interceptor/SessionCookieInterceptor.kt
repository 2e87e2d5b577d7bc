/*
 * Keeps an atsproxysessionid session across requests through ModemStateStore.esplatState: the
 * authentication call stores it, and later calls send it back. The branch is chosen by substring
 * match on the full URL, checked in order, so the authentication match wins.
 */
package app.net.interceptor

import it.ixdevex.centoottantasette.model.Cookie
import java.net.HttpCookie
import app.dispatch2.ModemStateStore
import okhttp3.Interceptor
import okhttp3.Response

class SessionCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url.toString()

        when {
            url.contains("Authenticate02ConsumerService") -> {
                // Any response, even a failed one, overwrites the stored cookie; with no
                // atsproxysessionid in Set-Cookie it becomes Cookie.EMPTY.
                return chain.proceed(originalRequest).also { res ->
                    val cookie = res.headers("Set-Cookie").map {
                        HttpCookie.parse(it).firstOrNull()
                    }.filterNotNull().find { it.name == "atsproxysessionid" }?.let {
                        Cookie(it.value, it.domain.orEmpty(), it.name)
                    } ?: Cookie.EMPTY
                    ModemStateStore.esplatState.set(cookie)
                }
            }
            url.contains("GetLineInfoService") -> return chain.proceed(originalRequest)
            else -> {
                val cookie = ModemStateStore.esplatState.get().content
                val request = originalRequest.newBuilder().apply {
                    // addHeader appends, so any Cookie header already on the request stays
                    // alongside this one.
                    addHeader("Cookie", "atsproxysessionid=$cookie")
                }
                return chain.proceed(request.build())
            }
        }
    }
}
