/*
 * Rewrites a request body as its URL-encoded UTF-8 text and resends it as POST with the original
 * content type; requests with no body, an unreadable body or an empty body pass unchanged.
 */
package app.net.interceptor

import java.io.IOException
import java.net.URLEncoder
import okio.Buffer
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class UrlEncodedBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        oldRequest.body?.let { body ->

            val sourceString = try {
                Buffer().apply(body::writeTo).readUtf8()
            } catch (e: IOException) {
                ""
            }
            return if (sourceString.isNotEmpty()) {
                // The whole body is encoded as one string, so a=b c becomes a%3Db+c.
                val encoded = URLEncoder.encode(sourceString, "UTF-8")
                val newRequest = oldRequest.newBuilder().apply {
                    method("POST", encoded.toRequestBody(body.contentType()))
                }
                chain.proceed(newRequest.build())
            } else
                chain.proceed(oldRequest)

        }
        return chain.proceed(oldRequest)

    }
}
