package app.net.interceptor

import app.util3.g_2
import okhttp3.logging.HttpLoggingInterceptor
import vl.p_2
import vl.x_2

class LoggingInterceptor : p_2 {
    init {
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    }

    /**
     * The request from chain.e is passed on unchanged. The logger built in init is not held by
     * this class.
     */
    override fun a(chain: g_2): x_2 {
        return chain.b(chain.e)
    }
}
