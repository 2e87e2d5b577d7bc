package app.net.interceptor

import app.util3.g_2
import app.dispatch2.ModemStateStore
import vl.p_2
import vl.t_2
import vl.x_2

class AuthCookieInterceptor : p_2 {

    override fun a(chain: g_2): x_2 {
        val originalRequest = chain.e
        // Every request gets the cookieAuth query parameter, set from whatever logInCookie content
        // is current.
        val url = originalRequest.a.f().apply {
            b("cookieAuth", ModemStateStore.logInCookie.get().content)
        }.c()
        val newRequest = originalRequest.a().apply {
            a = url
        }
        return chain.b(t_2(newRequest))
    }
}
