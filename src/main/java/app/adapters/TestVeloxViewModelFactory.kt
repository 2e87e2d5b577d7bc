/*
 * Builds a TestVeloxViewModel whenever it is invoked with creation extras, constructing a new
 * instance on each call from the repositories held in its fields.
 */
package app.adapters

import androidx.lifecycle.viewmodel.CreationExtras
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository

class TestVeloxViewModelFactory(
    val modemRepository: ModemRepository,
    val utils: WifiStateMonitor,
    val speedTestRepository: MonitoringHdmRepository,
    val testVeloxRepository: ModemRepository2,
    val settingsRepository: MonitoringRegmanRepository
) : (CreationExtras) -> TestVeloxViewModel {
    /**
     * Two calls return two separate view models that share the same modemRepository and
     * settingsRepository objects.
     */
    override fun invoke(p1: CreationExtras): TestVeloxViewModel {
        // the view model takes only the modem and regman repositories
        return TestVeloxViewModel(
            modemRepository,
            settingsRepository
        )
    }
}
