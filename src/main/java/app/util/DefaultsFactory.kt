package app.util

import app.api.MonitoringApiProvider2
import app.modem3.MonitoringRegmanRepository
import javax.inject.Provider

/** The regman monitoring repository of TimModemApplication's graph, over its own client. */
class DefaultsFactory : Provider<MonitoringRegmanRepository> {
    override fun get(): MonitoringRegmanRepository = MonitoringRegmanRepository(MonitoringApiProvider2())
}
