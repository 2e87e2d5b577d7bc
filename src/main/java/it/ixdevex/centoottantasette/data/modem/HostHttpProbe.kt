/*
 * Fetches the root page at the host's IP over plain HTTP with a fresh client whose connect and
 * read timeouts are two seconds each. It returns the body text, or null without a body. The status
 * code is not checked, and errors are thrown.
 */
package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

internal class HostHttpProbe(private val host: AGHostInfo) : () -> String? {
    override operator fun invoke() =
        OkHttpClient
            .Builder()
            .connectTimeout(2L, TimeUnit.SECONDS)
            .readTimeout(2L, TimeUnit.SECONDS)
            .build()
            .newCall(
                Request.Builder()
                    .url("http://${host.ipAddress}")
                    .build(),
            )
            .execute()
            .body
            ?.string()
}
