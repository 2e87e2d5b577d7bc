/*
 * Runs a wizard of connection tests (Wi-Fi speed over UDP, line speed via the velox request, ping,
 * download and upload) and shows their results and error popups. The view model emits a TestType
 * on pingModemSubject, and chooseTest starts that test, mostly by handing the work to the view
 * model or posting a runnable on the main handler. IperfUdpRunner starts and binds
 * UdpSpeedTestService, gathers the speeds it reports over a Messenger, and posts a summary to
 * wifiResult or reports an error. Popups for unsupported cases come from unsupportedSubject. The
 * screen is locked to portrait from onResume until onDestroy.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import actions.BackPressedAction
import actions.VeloxResponseMapper
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.camera.compose.InternetPingTask
import androidx.camera.core.impl.UdpTestPollTask
import androidx.compose.animation.core.ChannelDetailLambdas
import androidx.compose.foundation.lazy.layout.VeloxTestPollingCallback
import androidx.compose.foundation.ScreenEventCallbacks
import androidx.compose.ui.platform.TestWizardDelayedTasks
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.components.BaseFragment
import app.ui.components.TextProvider
import app.databinding.TestSlowInternetBinding
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.helpers.bandLabel
import app.helpers.resolveBandDownstream
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.ViewActionListener
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogClickListener
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import app.dispatch2.ModemStateStore
import app.tracking.NavigationWizardTracking
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi
import app.tracking.Tr143TestTracking
import app.util.ComponentFactory
import app.wifi2.WifiSignal
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class TestWizardFragment : BaseFragment() {

    /**
     * This field and the other injected fields below are filled by the injector call in init, so
     * they are set as soon as the fragment is constructed.
     */
    @Inject
    lateinit var apiService: ModemRepository2

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var userSession: WifiStateMonitor

    @Inject
    lateinit var configProvider: MonitoringHdmRepository

    @Inject
    lateinit var navigator: MonitoringRegmanRepository

    /**
     * Assigned in onCreateView; reading it earlier, for example from onViewCreated before
     * inflation, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TestSlowInternetBinding

    /**
     * Shared by chooseTest and IperfUdpRunner, so every posted task runs on the main thread and
     * can be cancelled here with removeCallbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created lazily on first access and scoped to this fragment, using the factory that the
     * producer lambda returns.
     */
    private val testWizardViewModel: TestWizardViewModel by viewModels(factoryProducer = { ChannelDetailLambdas(this, 14)() as androidx.lifecycle.ViewModelProvider.Factory })

    init {
        // Injection runs at construction, before any lifecycle callback touches the injected
        // fields.
        AppComponentDelegate.instance.delegate.injectTestWizardFragment(this)
    }

    /**
     * Each call returns the same lazily created instance, so the runner, the test branches and the
     * data binding all share one state.
     */
    override fun getViewModel(): TestWizardViewModel = testWizardViewModel

    companion object {
        const val INITIAL_VALUE = 0
    }

    inner class IperfUdpRunner(private val context: Context) : Runnable {

        /**
         * Set when the service connects and cleared when the connection is lost. While it is null,
         * replies stop scheduling new rounds and the final code 6 send is skipped.
         */
        var serviceMessenger: Messenger? = null
        /**
         * Counts only replies that scheduled another round, so the limit is reached only while the
         * service stays connected.
         */
        private var retryCount = 0
        /**
         * Collects every speed from every reply. The max, average and min in the final branch are
         * all taken from this list.
         */
        private val speedValues = ArrayList<Double>()
        private val nextRound = UdpTestPollTask(this, 5)

        /**
         * Receives the measured speeds from the UDP test service; after enough rounds
         * it reports the result and unbinds from the service.
         */
        private val replyMessenger: Messenger = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Values 0 through 5 let six replies each schedule a further round. The seventh
                // message, whatever its code, goes to the final branch.
                if (retryCount <= 5) {
                    if (msg.what == 3 || msg.what == 4) {
                        // A reply without "Bands" adds nothing, but it still counts as a round.
                        val serializable = msg.data.getSerializable("Bands")
                        if (serializable != null) {
                            @Suppress("UNCHECKED_CAST")
                            speedValues.addAll(serializable as List<Double>)
                        }
                        if (serviceMessenger != null) {
                            mainHandler.postDelayed(nextRound, 1000L)
                            retryCount++
                        }
                    }
                } else {
                    // Example: speeds [40.12, 55.451, 50.0] give 55.451, and rounding up to two
                    // decimals gives 55.46.
                    val bestSpeed: Number? = speedValues.maxOrNull()
                    val result = (if (bestSpeed == null || bestSpeed == 0) 0.0 else bestSpeed).toDouble()
                    val formattedSpeed =
                        BigDecimal(result.toString()).setScale(2, RoundingMode.UP)

                    // Message code 6 is sent to the service before unbinding. It is skipped if the
                    // connection was already lost.
                    serviceMessenger?.send(Message.obtain(null, 6))
                    Logger.debug("iperf/udp result: ${formattedSpeed}Mbps")

                    // An empty list averages to NaN, which fails the > 0 test just as an all-zero
                    // list does, so no collected speed leads to the error branch.
                    val averageSpeed = speedValues.average()
                    if (averageSpeed > 0.0) {
                        // Any exception while building the stats report, such as requireContext on
                        // a detached fragment, is swallowed so the result below still gets posted.
                        runCatching {
                            val model = getViewModel()
                            val fragmentContext = requireContext()
                            val maxSpeed: Number? = speedValues.maxOrNull()
                            val download = (if (maxSpeed == null || maxSpeed == 0) 0.0 else maxSpeed).toDouble().toFloat()
                            val average = if (speedValues.isNotEmpty()) speedValues.average().toFloat() else 0f
                            val minSpeed: Number? = speedValues.minOfOrNull { it }
                            val minimum = (if (minSpeed != null && minSpeed != 0) minSpeed else 0.0).toDouble().toFloat()
                            val agSaveResponse = model.agSaveResponse
                            // Passes the maximum as download, then the average and minimum, each
                            // as Float, together with the inverse of hasIperf.
                            StatsManager.addWifiTestReport(
                                fragmentContext,
                                agSaveResponse,
                                0,
                                !agSaveResponse.hasIperf(),
                                download,
                                average,
                                minimum
                            )
                        }

                        val model = getViewModel()
                        val speed = formattedSpeed.toFloat()
                        // Rounded up again to one decimal: 55.46 becomes 55.5. That value is shown
                        // as "55.5M", while wifiSpeedInt truncates it to 55.
                        model.speedResult = BigDecimal(speed.toString()).setScale(1, RoundingMode.UP).toFloat()
                        val wifiSpeedInt = speed.toInt()
                        // The returned pair feeds the result card: second sets semaforoWifi and
                        // the color, and first is passed as is.
                        val r = model.getSpeedResult(
                            wifiSpeedInt,
                            model.lineSpeed?.toInt()
                        )
                        model.testData.semaforoWifi = r.second
                        // postValue hands the result to the LiveData observers through the main
                        // thread.
                        model.wifiResult.postValue(
                            TestWizardWifi(
                                bandLabel(model.wifiInfoProvider.getWifiBand()),
                                model.buildWifiInfo(),
                                WifiSignal.signalQuality(model.wifiRssi),
                                WifiSignal.iconForRssi(model.wifiRssi),
                                model.getWifiWarning(model.wifiRssi),
                                "${model.speedResult}M",
                                model.getSpeedResult(
                                    wifiSpeedInt,
                                    model.lineSpeed?.toInt()
                                ).second.color,
                                r.first,
                                model.pingResult.toString(),
                                model.getPingResult(model.pingResult, null, model.pingJitter, null).second.color,
                                model.getPingResult(model.pingResult, null, model.pingJitter, null).first,
                                model.pingInProgress
                            )
                        )

                        // Cancels any round still pending, then unbinds so no more replies arrive,
                        // and only then notifies the view model that the test ended.
                        mainHandler.removeCallbacks(nextRound)
                        context.unbindService(serviceConnection)
                        TestWizardViewModel.notifyTestEnd(getViewModel())
                    } else {
                        val model = getViewModel()
                        val agSaveResponse = getViewModel().agSaveResponse
                        // Both error triples are the same except for the service tag, which is UDP
                        // when the response has no iperf and IPERF otherwise.
                        model.onTestError(
                            if (!agSaveResponse.hasIperf()) {
                                Triple(
                                    Const.ErrorInfo.Service.TEST_WIFI_UDP,
                                    Const.ErrorInfo.Error.ERROR,
                                    ""
                                )
                            } else {
                                Triple(
                                    Const.ErrorInfo.Service.TEST_WIFI_IPERF,
                                    Const.ErrorInfo.Error.ERROR,
                                    ""
                                )
                            }
                        )
                        // unbindService throws if the connection is no longer bound, so the
                        // failure is only logged.
                        try {
                            mainHandler.removeCallbacks(nextRound)
                            context.unbindService(serviceConnection)
                        } catch (e: Exception) {
                            Logger.debug("Error unbinding service")
                        }
                    }
                }
                super.handleMessage(msg)
            }
        })

        private val serviceConnection: ServiceConnection = object : ServiceConnection {
            // Wraps the binder and sends code 1 with replyTo set, so every later reply reaches
            // replyMessenger on the main looper.
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                serviceMessenger = Messenger(service)
                val msg: Message = Message.obtain(null, 1)
                msg.replyTo = replyMessenger
                try {
                    serviceMessenger?.send(msg)
                } catch (e: RemoteException) {
                    val model = getViewModel()
                    val agSaveResponse = getViewModel().agSaveResponse
                    model.onTestError(
                        if (!agSaveResponse.hasIperf()) {
                            Triple(
                                Const.ErrorInfo.Service.TEST_WIFI_UDP,
                                Const.ErrorInfo.Error.ERROR,
                                ""
                            )
                        } else {
                            Triple(
                                Const.ErrorInfo.Service.TEST_WIFI_IPERF,
                                Const.ErrorInfo.Error.ERROR,
                                ""
                            )
                        }
                    )
                }
            }

            // Android calls this only when the connection is lost unexpectedly. Clearing the
            // messenger stops further rescheduling in handleMessage.
            override fun onServiceDisconnected(className: ComponentName) {
                serviceMessenger = null
            }
        }

        /**
         * Runs on the main handler. Starting the service before binding keeps it running after
         * unbind, and BIND_AUTO_CREATE creates it if needed.
         */
        override fun run() {
            Logger.debug("Starting iperf/udp test...")
            val intent = Intent(context, UdpSpeedTestService::class.java)
            context.startService(intent)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }


    /**
     * Only "action_login", the button of the not-logged popup, adds behaviour here. Every other
     * action is left to the base class.
     */
    override fun onPopupButtonClick(popup: Any?, action: String) {
        super.onPopupButtonClick(popup, action)
        if (action == "action_login") {
            AppLauncher.launchLogin(requireContext())
        }
    }

    /**
     * Bindings observe LiveData through lifecycleOwner. The back callback is tied to
     * viewLifecycleOwner, and both subject subscriptions are kept in destroyDisposables.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wizard_slow_internet, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(getViewModel())

        val topLayoutResult = Rect()

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(HitRectScrollListener(this, topLayoutResult))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = BackPressedAction(this, 19))

        // The close button belongs to the host activity, not to this layout.
        requireActivity().findViewById<ImageView>(R.id.close_image).setOnClickListener(DialogClickListener(this, 3))

        // Each TestType the view model emits starts one test through chooseTest.
        destroyDisposables.add(getViewModel().pingModemSubject.subscribe { chooseTest(it) })

        destroyDisposables.add(getViewModel().unsupportedSubject.subscribe { unsupportedTestPopup(it) })

        getViewModel().navigationCase.observe(viewLifecycleOwner, Observer { ScreenEventCallbacks(this, 15)(it) })
        return binding.root
    }

    /**
     * Dispatches one test per emission. The download and upload branches set testRunning and
     * continue on IO coroutines in viewModelScope, so they outlive this call.
     */
    private fun chooseTest(testType: TestType) {
        when (testType) {
            TestType.VeloxTest -> {
                val model = getViewModel()
                // The cast throws if the stored line state is null or of another type.
                val userLine = (ModemStateStore.lineState.get() as ModemLine).userLine
                Logger.debug("Starting velox test")
                ComponentFactory.trackError(Tr143TestTracking.lineTestTr143)
                model.showSection(TestWizardSections.LINEA)
                if (userLine != null) {
                    val agSaveResponse = model.agSaveResponse
                    // Decides whether the velox test can run for this modem and line
                    val veloxSupported = if (agSaveResponse.isFwa || listOf(
                            Modem.Type.AGEVOTechnicolor,
                            Modem.Type.AGHPTechnicolor,
                            Modem.Type.AGMY2020Technicolor,
                            Modem.Type.ZteH388X,
                            Modem.Type.ZteExecutive,
                            Modem.Type.ZteF6745M,
                            Modem.Type.SagemcomAGGPON
                        ).contains(Modem.typeFromInfo(agSaveResponse))
                    ) {
                        true
                    } else if (!agSaveResponse.isCloud && !agSaveResponse.profiloTariffario.isNullOrEmpty() &&
                        TestWizardViewModel.lineTypeOf(agSaveResponse.profiloTariffario) != Line.Type.None
                    ) {
                        true
                    } else if (agSaveResponse.isFritzbox) {
                        false
                    } else if (userLine.isAdsl) {
                        true
                    } else if (userLine.downSpeed == 0) {
                        // With no known down speed, only FTTC lines qualify.
                        userLine.isFttc
                    } else {
                        (!agSaveResponse.isAdslOnly || userLine.isAdsl) &&
                            userLine.downSpeed < 300 &&
                            ("Smart Modem" != agSaveResponse.commercialName &&
                                "Smart Modem Kena" != agSaveResponse.commercialName ||
                                userLine.downSpeed < 300) &&
                            ("Modem Telecom AG plus" != agSaveResponse.modelName ||
                                userLine.downSpeed != 100 && userLine.downSpeed < 300)
                    }
                    // Example for the last branch: a non-ADSL line at 200 with other names passes,
                    // while a line at 300, or the named AG plus model at exactly 100, fails.
                    if (veloxSupported) {
                        val veloxRequest = model.generalApiRepository.scheduleVeloxTest(
                            userLine.fullNumber,
                            resolveBandDownstream(userLine, model.agSaveResponse).value,
                            true
                        )
                        // Each velox result is mapped, moved through applySchedulers, and passed
                        // to the polling callback built with the model and line. Any error in that
                        // chain reports TEST_VELOX.
                        val veloxMapper = VeloxResponseMapper(18)
                        val onVeloxResult = VeloxTestPollingCallback(5, model, userLine)
                        veloxRequest.map { veloxMapper.invoke(it) }.applySchedulers()
                            .toObservable()
                            .subscribe({ onVeloxResult.invoke(it) }, {
                                Logger.error("Velox test error")
                                model.onTestError(Triple(Const.ErrorInfo.Service.TEST_VELOX, Const.ErrorInfo.Error.ERROR, ""))
                            })
                        // Returning here skips the shared error report below on the supported
                        // path.
                        StatsManager.setEventStart()
                        return
                    }
                }
                // Reached when userLine is null or the modem and line fail the support check; both
                // cases report the same TEST_VELOX error.
                Logger.error("Velox test error")
                model.onTestError(Triple(Const.ErrorInfo.Service.TEST_VELOX, Const.ErrorInfo.Error.ERROR, ""))
                StatsManager.setEventStart()
            }

            TestType.RssiTest -> {
                // The task runs 2000 ms later on the main thread.
                mainHandler.postDelayed(TestWizardDelayedTasks(this, 4), 2000L)
            }

            TestType.IperfUdpTest -> {
                // Each emission posts a new runner with its own counter and list, so repeated runs
                // do not share collected speeds.
                mainHandler.post(IperfUdpRunner(requireContext()))
            }

            TestType.PingTestModem -> {
                getViewModel().startTest(TestType.PingTestModem)
            }

            TestType.PingTestInternet -> {
                mainHandler.postDelayed(InternetPingTask(this, 3), 2000L)
            }

            TestType.DownloadTest -> {
                val model = getViewModel()
                val maxTime = Ref.LongRef()
                // A malformed configured URL falls back to the app.speedtestFile system property,
                // or to the built-in default when that property is unset.
                val dwUrl: URL = try {
                    val testDownloadUrl = (ModemStateStore.configState.get() as Config).modem.configWizardNavigazione
                        .testDownloadUrl
                    URL(testDownloadUrl)
                } catch (e: MalformedURLException) {
                    Logger.error("Download Test URL Error: ${e.message}")
                    URL(System.getProperty("app.speedtestFile") ?: "http://speedtest.example/download/download_1G.tst")
                }
                model.testRunning = true
                val lineType = TestWizardViewModel.lineTypeOf(model.agSaveResponse.dev.profiloTariffario)
                // FTTH lines run three downloads and all other line types run one.
                val iterations = when (lineType) {
                    Line.Type.FTTH -> 3
                    else -> 1
                }
                Logger.debug("Starting Download test $iterations times...")
                for (i in 0 until iterations) {
                    Logger.debug("Launching iteration $i")
                    // The iterations start concurrently, not one after another, and all share the
                    // same maxTime ref.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.netDownloadGate.downloadTestCo(dwUrl, maxTime)
                    }
                }
            }

            TestType.UploadTest -> {
                val model = getViewModel()
                val maxSpeed = Ref.DoubleRef()
                val maxTime = Ref.DoubleRef()
                model.testRunning = true
                // random() throws NoSuchElementException if uploadUrls is empty. The chosen URL is
                // stored in testData before the upload starts.
                val scheduledStart: String = model.uploadUrls.random()
                model.testData.uploadUrl = scheduledStart
                Logger.debug("url $scheduledStart")
                Logger.debug("upstream ${model.agSaveResponse.velocitaMaxUpload}")
                val currentSpeed = model.agSaveResponse.velocitaMaxUpload
                val p = SpeedTestInfo(scheduledStart, currentSpeed)
                model.viewModelScope.launch(Dispatchers.IO) {
                    // maxTime and maxSpeed are passed as shared refs for the upload routine to
                    // write into.
                    model.netUploadGate.uploadTesCo(p, maxTime, model, maxSpeed)
                }
            }
        }
    }

    /**
     * Tracks the unsupported event first, then shows one popup per case. Every popup is shown with
     * false as the second argument.
     */
    private fun unsupportedTestPopup(unsupportedTestCase: UnsupportedTestCase) {
        ComponentFactory.trackError(NavigationWizardTracking.NavigationTestTracking.testUnsupported)
        when (unsupportedTestCase) {
            UnsupportedTestCase.NOT_SUPPORTED_MODEM -> {
                getViewModel().showPopup(
                    Popup.singleError(
                        (ModemStateStore.configState.get() as Config).errorMessages.get(ErrorMessages.ItemKey.modemNotSupported)
                    ),
                    false
                )
            }

            UnsupportedTestCase.NOT_LOGGED -> {
                getViewModel().showPopup(
                    Popup.multiple(
                        TextProvider(R.string.popup_title_warning),
                        TextProvider(R.string.modem_wifi_detail_not_logged),
                        *arrayOf(
                            Popup.Button(R.string.accedi, "action_login"),
                            Popup.Button(R.string.annulla, "dismiss")
                        )
                    ),
                    false
                )
            }

            UnsupportedTestCase.NOT_USER_LINE -> {
                getViewModel().showPopup(
                    Popup.single(
                        titleRes = R.string.popup_title_warning,
                        messageRes = R.string.modem_wifi_detail_not_in_my_line
                    ),
                    false
                )
            }

            UnsupportedTestCase.NOT_LOCAL_ACCESS -> {
                getViewModel().showPopup(
                    Popup.single(
                        R.string.popup_title_warning,
                        "Per eseguire questo comando, devi essere collegato in Wi-Fi al modem selezionato"
                    ),
                    false
                )
            }

            UnsupportedTestCase.NOT_COMPLETE_DISCOVERY -> {
                getViewModel().showPopup(
                    Popup.single(
                        R.string.popup_title_warning,
                        "Per eseguire questo comando, devi prima completare con successo la ricerca modem"
                    ),
                    false
                )
            }
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Locks the host activity to portrait while this screen is resumed.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lock is released only when the fragment is destroyed, not in onPause.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentFactory.trackError(NavigationWizardTracking.navigation)

        // Runs after onCreateView, so binding is already set.
        binding.footer.root.setOnClickListener(ViewActionListener(this, 3))
    }
}
