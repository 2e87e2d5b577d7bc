package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.TestInternetServices
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * The internet-services test screen of [activity]: its view model, kept by the activity and made
 * from the activity's repositories, and the TestInternetServices screen drawn from the view model's
 * state. Its button starts the test, or stops it while it runs; back hands the results on.
 */
@Composable
fun InternetServicesContent(
    activity: ComponentActivity,
    modemRepository: ModemRepository,
    monitoringRegmanRepository: MonitoringRegmanRepository,
    monitoringHdmRepository: MonitoringHdmRepository,
    wifiStateMonitor: WifiStateMonitor,
) {
    val viewModel: TestInternetServicesViewModel = viewModel(
        viewModelStoreOwner = activity,
        factory = viewModelFactory {
            initializer {
                TestInternetServicesViewModelFactory(
                    monitoringHdmRepository, monitoringRegmanRepository, modemRepository, wifiStateMonitor
                ).invoke(this)
            }
        }
    )
    val uiState by viewModel.uiState.collectAsState()
    TestInternetServices(
        testInternetServicesData = TestInternetServicesViewModel.TestInternetServicesData(
            status = uiState.status,
            testProgress = uiState.progress,
            services = uiState.services,
            onButtonClick = if (uiState.status == TestInternetServicesViewModel.TestStatus.RUNNING) uiState.cancelAction else uiState.updateAction,
            onStartTest = uiState.callback
        )
    )
}
