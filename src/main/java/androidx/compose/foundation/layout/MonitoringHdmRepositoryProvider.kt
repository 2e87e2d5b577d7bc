package androidx.compose.foundation.layout

import app.api.MonitoringApiProvider
import app.modem3.MonitoringHdmRepository
import javax.inject.Provider

/** The HDM monitoring repository of TimModemApplication's graph, over its own client. */
class MonitoringHdmRepositoryProvider : Provider<MonitoringHdmRepository> {
    override fun get(): MonitoringHdmRepository = MonitoringHdmRepository(MonitoringApiProvider())
}
