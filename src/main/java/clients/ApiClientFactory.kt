package clients

import app.api.EsplatApiProvider
import javax.inject.Provider

/** The ESPLAT API client of TimModemApplication's graph (read through ModemApiSource by the fault checker). */
class ApiClientFactory : Provider<EsplatApiProvider> {
    override fun get(): EsplatApiProvider = EsplatApiProvider()
}
