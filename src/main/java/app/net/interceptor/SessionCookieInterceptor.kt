package app.net.interceptor

import app.util3.g_2
import it.ixdevex.centoottantasette.model.Cookie
import java.net.HttpCookie
import app.dispatch2.ModemStateStore
import vl.p_2
import vl.t_2
import vl.x_2

class SessionCookieInterceptor : p_2 {

    override fun a(chain: g_2): x_2 {
        val originalRequest = chain.e
        val url = originalRequest.a.b()

        when {
            // This branch is checked before GetLineInfoService, so a URL containing both names is
            // handled here. The store is updated only after the response returns.
            url.contains("Authenticate02ConsumerService") -> {
                return chain.b(originalRequest).also { res ->
                    val cookie = res.L.j("Set-Cookie").map {
                        HttpCookie.parse(it).firstOrNull()
                    }.filterNotNull().find { it.name == "atsproxysessionid" }?.let {
                        Cookie(it.value, it.domain.orEmpty(), it.name)
                    } ?: Cookie.EMPTY
                    ModemStateStore.sessionCookie.set(cookie)
                }
            }
            url.contains("GetLineInfoService") -> return chain.b(originalRequest)
            else -> {
                // Whatever content is currently stored is sent, including the content of
                // Cookie.EMPTY.
                val cookie = ModemStateStore.sessionCookie.get().content
                val request = originalRequest.a().apply {
                    a("Cookie", "atsproxysessionid=$cookie")
                }
                return chain.b(t_2(request))
            }
        }
    }
}
