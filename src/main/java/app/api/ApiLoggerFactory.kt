package app.api

import javax.inject.Provider

/** The EsplatApiProvider of TimModemApplication's graph (the config client's provider); built on get(). */
class ApiLoggerFactory : Provider<EsplatApiProvider> {
    override fun get(): EsplatApiProvider = EsplatApiProvider()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ApiLoggerFactory()
    }
}
