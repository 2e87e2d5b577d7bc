/*
 * Builds a new TestWizardViewModel on each invocation from the five dependencies given at
 * construction. The CreationExtras argument is never read.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import androidx.lifecycle.viewmodel.CreationExtras
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.modem3.MonitoringHdmRepository
import app.modem3.ModemRepository2
import app.modem3.MonitoringRegmanRepository

internal class TestWizardViewModelFactory(
	private val modemRepository: ModemRepository,
	private val utils: WifiStateMonitor,
	private val coroutineProvider: MonitoringHdmRepository,
	private val dispatcherProvider: ModemRepository2,
	private val timerProvider: MonitoringRegmanRepository
) : Function1<CreationExtras, TestWizardViewModel> {

	/**
	 * Arguments are passed by position, so their order must match the TestWizardViewModel
	 * constructor.
	 */
	override fun invoke(p0: CreationExtras) = TestWizardViewModel(modemRepository, utils, coroutineProvider, dispatcherProvider, timerProvider)
}
