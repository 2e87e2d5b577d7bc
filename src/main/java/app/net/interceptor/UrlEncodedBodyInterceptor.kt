package app.net.interceptor

import app.util3.g_2
import java.io.IOException
import java.net.URLEncoder
import lm.c_2
import vl.p_2
import vl.t_2
import vl.w_2
import vl.x_2

class UrlEncodedBodyInterceptor : p_2 {

    override fun a(chain: g_2): x_2 {
        val oldRequest = chain.e
        oldRequest.d?.let { body ->

            val sourceString = try {
                // A read failure yields an empty string, which leads to the original request being
                // sent.
                c_2().apply(body::d).X()
            } catch (e: IOException) {
                ""
            }
            return if (sourceString.isNotEmpty()) {
                // The whole body becomes one encoded value: "a=1&b=2" turns into "a%3D1%26b%3D2",
                // and spaces become "+".
                val encoded = URLEncoder.encode(sourceString, "UTF-8")
                val newRequest = oldRequest.a().apply {
                    // The method is forced to POST whatever the original method was.
                    d("POST", w_2.a_2.a(encoded, body.b()))
                }
                chain.b(t_2(newRequest))
            } else
                chain.b(oldRequest)

        }
        return chain.b(oldRequest)

    }
}
