package it.ixdevex.centoottantasette.ui.modem.section.testPing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.modem3.MonitoringRegmanRepository

class TestPingViewModelFactory(
    private val monitoringRepository: MonitoringRegmanRepository,
    private val dimonMonitoringRepository: MonitoringHdmRepository,
    private val modemRepository: ModemRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TestPingViewModel(monitoringRepository, dimonMonitoringRepository, modemRepository) as T
}
