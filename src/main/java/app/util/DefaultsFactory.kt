package app.util

import app.api.MonitoringApiProvider2
import app.api.Provider
import app.modem3.MonitoringRegmanRepository

/** The regman monitoring repository of TimModemApplication's graph, over its own client's API. */
class DefaultsFactory : javax.inject.Provider<MonitoringRegmanRepository> {
    override fun get(): MonitoringRegmanRepository {
        val client = MonitoringApiProvider2()
        return MonitoringRegmanRepository(object : Provider<Any> {
            override fun get(): Any = client.get
        })
    }
}
