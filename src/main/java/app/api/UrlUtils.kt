package app.api

import java.net.URL

object UrlUtils {
    /**
     * Keeps scheme, host and an explicit port, and drops path and query. A malformed input makes
     * URL throw MalformedURLException.
     */
    fun extractBaseUrl(url: String) : String {
        val sb = StringBuilder()
        val u = URL(url)
        sb.append(u.protocol)
        sb.append("://")
        sb.append(u.host)
        // The port is appended only when its number appears in the original URL
        if (u.port != -1 && url.contains("${u.port}")) sb.append(":${u.port}")

        return sb.toString()
    }
}
