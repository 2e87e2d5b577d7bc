/*
 * Hosts the speed-test screen: it injects repositories and a Wi-Fi state monitor through the app
 * component, then hands the window to the Compose route. No view model is given to the base class.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository

class TestVeloxActivity : BaseActivity() {

    @Inject
    lateinit var modemRepository: ModemRepository
    @Inject
    lateinit var configRepository: MonitoringRegmanRepository
    @Inject
    lateinit var stateRepository: MonitoringHdmRepository
    @Inject
    lateinit var lineRepository: ModemRepository2
    @Inject
    lateinit var uiHelper: WifiStateMonitor

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come after super.onCreate and before setContent, so every lateinit field
        // is set before composition starts. Reading one earlier throws
        // UninitializedPropertyAccessException.
        AppComponentDelegate.instance.delegate.injectTestVeloxActivity(this)

        setContent {
            TestVeloxRoute()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
