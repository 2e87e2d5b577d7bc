/*
 * Hosts the internet services test screen: it injects its repositories and the Wi-Fi monitor
 * through the app component, then passes them, with itself, into InternetServicesContent.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository

class TestInternetServicesActivity : BaseActivity() {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var monitoringRegmanRepository: MonitoringRegmanRepository

    @Inject
    lateinit var monitoringHdmRepository: MonitoringHdmRepository

    @Inject
    lateinit var wifiStateMonitor: WifiStateMonitor

    /**
     * No base view model is supplied for this activity.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before setContent, because the content reads the lateinit fields and
        // would throw UninitializedPropertyAccessException if they were unset.
        AppComponentDelegate.instance.delegate.injectTestInternetServicesActivity(this)

        setContent {
            InternetServicesContent(
                activity = this,
                modemRepository = modemRepository,
                monitoringRegmanRepository = monitoringRegmanRepository,
                monitoringHdmRepository = monitoringHdmRepository,
                wifiStateMonitor = wifiStateMonitor
            )
        }
    }
}
