package app.api

import javax.inject.Provider

/** The WebSocketApiProvider of TimModemApplication's graph; its client is built on the first get(). */
class ApiSettingsFactory : Provider<WebSocketApiProvider> {
    override fun get(): WebSocketApiProvider = WebSocketApiProvider()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ApiSettingsFactory()
    }
}
