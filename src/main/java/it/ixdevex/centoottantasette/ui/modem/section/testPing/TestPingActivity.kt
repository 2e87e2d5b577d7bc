/*
 * Runs a chain of ping tests and shows each result in a list. It builds the targets from two fixed
 * entries (the modem gateway with id 0, the "dns" target with id 1) followed by the session's
 * configured services numbered from 2, then hands them to an adapter held by the view model. It
 * then observes worker results: each is matched by URI to a list entry and recorded with
 * addResult. The test for the next id is then started, or finishTest is called after the last one.
 * A failure gets one retry before it is recorded, and a success also sends a jitter report.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testPing

import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import compat.ReceiverCompat

import databinding.ActivityTestPingUiBinding

import app.di.AppComponentDelegate as ApplicationComponent

import it.ixdevex.centoottantasette.R
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringHdmRepository as DimonMonitoringRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.modem3.MonitoringRegmanRepository
import app.modem3.MonitoringRegmanRepository as MonitoringRepository
import it.ixdevex.centoottantasette.data.session.Session
import app.helpers.getGatewayAddress as getModemIp
import it.ixdevex.centoottantasette.model.modem.TestInternetServices
import app.ui.components.BaseActivity

import javax.inject.Inject

import logging.Logger as AppLog

class TestPingActivity : BaseActivity() {

    private lateinit var binding: ActivityTestPingUiBinding
    private lateinit var adapter: TestPingAdapter
    /**
     * The two fixed targets, ids 0 and 1, always placed first so that each entry's id equals its
     * index in the combined list.
     */
    private lateinit var baseServices: List<TestInternetServices>
    private lateinit var baseServicesPlusConfig: List<TestInternetServices>
    /**
     * Targets read from the session config, with ids taken from nextServiceId, e.g. three
     * configured services get ids 2, 3 and 4.
     */
    private lateinit var servicesConfig: List<TestInternetServices>
    private var nextServiceId = 2 // starts from 2, because 1 and 0 are already "used"

    /**
     * Gateway address, used as the serviceUri of the modem entry.
     */
    private lateinit var ip: String

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var monitoringRepository: MonitoringRepository

    @Inject
    lateinit var dimonMonitoringRepository: DimonMonitoringRepository

    private lateinit var wifiReceiver: WifiStateReceiver

    /**
     * The factory lambda reads the injected repositories when the view model is first accessed, so
     * inject must have run before any getViewModel call.
     */
    private val _viewModel: TestPingViewModel by viewModels {
        TestPingViewModelFactory(monitoringRepository, dimonMonitoringRepository, modemRepository)
    }

    override fun getViewModel() = _viewModel;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the data binding below, whose setViewModel is the first access of the view
        // model and needs the injected repositories.
        ApplicationComponent.instance.inject(this)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_test_ping_ui,
        )

        binding.setViewModel(getViewModel());
        binding.lifecycleOwner = this;
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Each configured service becomes a row with empty result fields; its twelfth and
        // thirteenth arguments sit where the observer later passes isLoading and isEnabled.
        servicesConfig = Session.configStore
            .get().modem.configTestInternet.servicesList.map { item ->
                TestInternetServices(
                    nextServiceId++,
                    item.name,
                    item.serviceName,
                    "",
                    item.serviceUri,
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    true,
                    false
                )
            }

        ip = getModemIp(this)
        baseServices = listOf(
            TestInternetServices(
                0,
                "MODEM",
                getString(R.string.homevalue_test_ping_modem),
                "",
                ip,
                "",
                "",
                "",
                "0",
                false,
                false,
                true,
                false
            )
            , TestInternetServices(
                1,
                "ReteTim",
                getString(R.string.homevalue_test_ping_retetim),
                "",
                "dns",
                "",
                "",
                "",
                "0",
                false,
                false,
                true,
                false
            )
        )
        baseServicesPlusConfig = emptyList()
        baseServices + servicesConfig
        // Order matters: the observer uses service.id as an index into this list to find the next
        // target.
        baseServicesPlusConfig = (baseServices + servicesConfig)
        adapter = TestPingAdapter()
        adapter.setItems(baseServicesPlusConfig);
        getViewModel().adapterLiveData.setValue(adapter)
        // Stores the item count, five for two fixed plus three configured targets.
        getViewModel().positionLiveData.setValue(adapter.itemCount)
        wifiReceiver = WifiStateReceiver(this)
        getViewModel().processWorkerLiveData.observe(this) {
            // Results that arrive after the test stopped are dropped.
            if (!getViewModel().isRunning()) return@observe;
            if (it.isInterrupted) {
                AppLog.log("Job Interrupted")
                getViewModel().stopTest()
            } else {
                // From here on, lookups use the list carried by the worker result, not the field.
                val baseServicesPlusConfig = it.services
                if (it.exception != null) {
                    AppLog.log("Process Worker Exception: ${it.exception}")
                    // A first failure on the current URI with no retry pending falls to the else
                    // branch and retries. A second failure, or one reported for another URI, is
                    // recorded.
                    if (it.serverUri != getViewModel().getCurrentUri() || getViewModel().retryPending) {
                        getViewModel().retryPending = false
                        // An empty URI means no target was identified. The result is marked "N"
                        // and attached to the current URI. Any other failure is marked "R".
                        if (it.serverUri.isEmpty()) {
                            it.statusCode = "N"
                            it.serverUri = getViewModel().getCurrentUri()
                        } else {
                            if (it.serverUri != getViewModel().getPreviousUri())
                                it.statusCode = "R"
                            else {
                                it.serverUri = getViewModel().getCurrentUri()
                                it.statusCode = "R"
                            }
                        }
                        it.isLoading = false;
                        // Every entry with a matching URI gets a result, and its success flag is
                        // false only for "N".
                        baseServicesPlusConfig.filter { element -> element.serviceUri == it.serverUri }
                            .map { service ->
                                getViewModel().addResult(
                                    TestInternetServices(
                                        service.id,
                                        service.item,
                                        service.serviceName,
                                        it.statusCode,
                                        service.serviceUri,
                                        "",
                                        "",
                                        "",
                                        it.detail,
                                        it.statusCode != "N",
                                        false,
                                        it.isLoading,
                                        it.isEnabled
                                    )
                                )
                                // With five entries, ids 0 to 3 start the test at index id + 1 and
                                // id 4 finishes the chain.
                                if (service.id < baseServicesPlusConfig.size - 1) {
                                    getViewModel().startTest(baseServicesPlusConfig[service.id + 1].serviceUri, baseServicesPlusConfig)
                                } else {
                                    getViewModel().finishTest()
                                }
                            }

                    } else {
                        // The flag makes the next failure be recorded instead of retried again.
                        getViewModel().retryPending = true;
                        getViewModel().startTest(getViewModel().getPreviousUri(), baseServicesPlusConfig)
                    }
                } else {
                    // records the ping report (average jitter between pings) and sends it to the monitoring services
                    getViewModel().calcAndSendJitter(
                        this,
                        it.pingValues,
                        if (it.testName == getString(R.string.homevalue_test_ping_retetim)) "DNS" else it.testName,
                        it.serverUri,
                        it.values.getOrNull(1)?.toFloat()?.toInt() ?: 0
                    )

                    // A result reported under the previous URI is moved to the current URI before
                    // matching.
                    val matchingServices = if (it.serverUri == getViewModel().getPreviousUri()) {
                        it.serverUri = getViewModel().getCurrentUri()
                        baseServicesPlusConfig.filter { data -> data.serviceUri == it.serverUri }
                    } else {
                        baseServicesPlusConfig.filter { data -> data.serviceUri == it.serverUri }
                    }
                    // Each value is cut at its first dot, e.g. "23.7" becomes "23". The second
                    // value is parsed as a float and truncated, e.g. "12.9" becomes "12".
                    matchingServices.map { service ->
                        getViewModel().addResult(
                            TestInternetServices(
                                service.id,
                                service.item,
                                service.serviceName,
                                it.statusCode,
                                service.serviceUri,
                                it.values.first().substringBefore("."),
                                it.values[1].toFloat().toInt().toString().substringBefore("."),
                                it.values[2].substringBefore("."),
                                it.detail,
                                true,
                                false,
                                it.isLoading,
                                it.isEnabled
                            )
                        )
                        // Same chaining as for failures: the next index is started, or the chain
                        // ends after the last id.
                        if (service.id < baseServicesPlusConfig.size - 1) {
                            getViewModel().startTest(baseServicesPlusConfig[service.id + 1].serviceUri, baseServicesPlusConfig)
                        } else {
                            getViewModel().finishTest()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On API 34 and above, registration goes through ReceiverCompat.register; earlier versions
        // call registerReceiver directly. Both use the same Wi-Fi state filter.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverCompat.register(this, wifiReceiver, IntentFilter("android.net.wifi.STATE_CHANGE"))
        } else {
            registerReceiver(wifiReceiver, IntentFilter("android.net.wifi.STATE_CHANGE"))
        }
    }

    override fun onStop() {
        super.onStop()
        // The next resume registers it again.
        unregisterReceiver(wifiReceiver)
    }

    /**
     * Only the "close" action is handled here; every action is first passed to the base class.
     */
    override fun handleAction(data: Any?, action: String) {
        super.handleAction(data, action)
        when (action) {
            "close" -> getViewModel().close(this)
        }
    }

}
