/*
 * Runs the network diagnostic wizard screen: the view model emits test requests, and the fragment
 * carries each one out against the platform, the modem or a local speed test service, then writes
 * the outcome back into the view model. Velox speed tests are scheduled through a repository after
 * a line and modem eligibility check. Coverage reads Wi-Fi signal strength from the modem API or
 * from the phone. The Wi-Fi test exchanges messages with a bound service over several rounds, and
 * ping and download tests are handed to the view model. Completion or failure is reported through
 * onTestCompleted and onTestError, a separate stream turns unsupported cases into popups, a
 * navigation stream leaves the wizard, and the activity is held in portrait from resume until the
 * fragment is destroyed.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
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
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import databinding.FragmentWizardSlowInternetBinding
import di.Injector
import fritzbox.FritzBoxHostTask
import hosttask.HostTask
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.DimonMonitoringRepository
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.repository.MonitoringRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applyObservableSchedulers
import it.ixdevex.centoottantasette.extensions.applySingleSchedulers
import it.ixdevex.centoottantasette.extensions.openDeepLink
import it.ixdevex.centoottantasette.extensions.openLogin
import it.ixdevex.centoottantasette.extensions.openUrl
import it.ixdevex.centoottantasette.extensions.toDisplayName
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.coverage.sagemcom.SagemcomHostTask
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Log
import signal.ModemInfoHelper
import technicolor.TechnicolorHostTask
import tracking.AnalyticsTracker
import zte.ZteHostTask

/**
 * Binds the layout to TestWizardViewModel, subscribes to its request, unsupported-test and
 * navigation streams, and runs each requested test; the fragment itself keeps only the binding,
 * the main-thread handler and the per-test UDP runner state.
 */
class TestWizardFragment : BaseFragment() {

    /**
     * The five repositories are filled by the injector call in init and are handed on to the view
     * model factory.
     */
    @Inject
    lateinit var gwRepository: GwRepository

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var wifiInfoProvider: WifiInfoProvider

    @Inject
    lateinit var monitoringRepository: MonitoringRepository

    @Inject
    lateinit var dimonMonitoringRepository: DimonMonitoringRepository

    private lateinit var binding: FragmentWizardSlowInternetBinding

    /**
     * Created lazily on first access, so the factory reads the repositories only after init has
     * injected them; the view model is scoped to this fragment.
     */
    override val viewModel: TestWizardViewModel by viewModels {
        TestWizardViewModelFactory(
            gwRepository,
            modemRepository,
            wifiInfoProvider,
            monitoringRepository,
            dimonMonitoringRepository
        )
    }

    init {
        // Runs at construction, before any lifecycle callback or first viewModel access, so every
        // @Inject field is set by the time the factory needs it.
        Injector.component.inject(this)
    }

    /**
     * Runs the Wi-Fi speed test over Messenger IPC: run() starts and binds UdpSpeedTestService,
     * the connection sends a start request, and each reply either collects band values and
     * reschedules run() one second later, or, once the attempt budget is spent, turns the
     * collected values into the final result.
     */
    inner class UdpTestRunner(private val context: Context) : Runnable {
        /**
         * Band values reported across all replies, in arrival order; the last entry is the
         * reported speed, and the average and minimum are saved alongside it.
         */
        private val listValues = ArrayList<Double>()
        /**
         * Reply channel handed to the service as replyTo; its handler runs on the main looper, so
         * it can reach the view model and views directly.
         */
        private val replyMessenger = Messenger(
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // attemptCount goes 0 through 5 here, each accepted data reply raising it by
                    // one, so six data replies are gathered and the next reply of any kind ends
                    // the test.
                    if (attemptCount <= 5) {
                        val what = msg.what
                        // Only message codes 3 and 4 carry data; other codes are ignored while the
                        // test is still gathering.
                        if (what == 3 || what == 4) {
                            val bands = msg.data.getSerializable("Bands")
                            if (bands != null) {
                                listValues.addAll(bands as List<Double>)
                            }
                            // Rescheduling happens only while connected: after
                            // onServiceDisconnected clears serviceMessenger, replies still add
                            // values but no new round starts and attemptCount stops rising.
                            if (null != serviceMessenger) {
                                // Re-posting this runner calls run() again, which starts and binds
                                // the service once more one second after each reply.
                                Handler(Looper.getMainLooper()).postDelayed(this@UdpTestRunner, 1000.toLong())
                                attemptCount++
                            }
                        }
                    } else {
                        // The last collected value is the headline speed; with no values the
                        // result becomes 0.0.
                        val status = listValues.lastOrNull()
                        val value: Double = if (status == null || status.equals(0)) 0.0 else status.toDouble()
                        // Goes through the string form so the Double is rounded by its printed
                        // digits, upwards to two decimals; for example 23.412 becomes 23.42.
                        val bigDecimal = BigDecimal(value.toString()).setScale(2, RoundingMode.UP)
                        // Code 6 is sent to the service before the result is evaluated, whatever
                        // the outcome.
                        serviceMessenger?.send(Message.obtain(null, 6))
                        Log.AppLogger.info("iperf/udp result: " + bigDecimal.toString() + "Mbps")

                        // The average of an empty list is NaN, which fails the comparison below,
                        // so no samples and all-zero samples both take the error branch.
                        val avg = listValues.average()
                        if (avg > 0) {
                            try {
                                // Saves last, average and minimum speed as floats; any failure
                                // while saving is swallowed so the on-screen result is still
                                // produced.
                                viewModel.saveWifiTestResult(
                                    requireContext(),
                                    (listValues.lastOrNull()?.toDouble() ?: 0.0).toFloat(),
                                    (if (listValues.isNotEmpty()) listValues.average().toFloat() else 0f),
                                    (listValues.minOfOrNull { it.toDouble() }?.toFloat() ?: 0f)
                                )
                            } catch (tr: Throwable) { }

                            // A second upward rounding, to one decimal: 23.42 becomes 23.5, which
                            // is stored in speedResult and shown with an "M" suffix, while the
                            // two-decimal value feeds the rating.
                            val floatValue = bigDecimal.toFloat()
                            viewModel.speedResult = BigDecimal(floatValue.toString()).setScale(1, RoundingMode.UP).toFloat()
                            // Rebuilds the whole result card from view model state: speed from
                            // this test, coverage and RSSI from whatever earlier tests stored;
                            // each rating helper returns a pair whose first item is the label
                            // value and whose second carries the colour.
                            viewModel.resultState.k(
                                FunctionTestWizardState(
                                    lineType = viewModel.wifiInfoProvider.currentNetwork().toDisplayName(),
                                    lineIcon = viewModel.lineIcon(),
                                    modemIcon = ModemInfoHelper.rssiLabel(viewModel.rssi),
                                    modemWanIcon = ModemInfoHelper.rssiColor(viewModel.rssi),
                                    modem = viewModel.rssiDescription(viewModel.rssi),
                                    speedTest = viewModel.speedResult.toString() + "M",
                                    speedTestColor = viewModel.speedRating(floatValue.toInt(), viewModel.lineSpeed?.toInt()).second.color,
                                    speedTestValue = viewModel.speedRating(floatValue.toInt(), viewModel.lineSpeed?.toInt()).first,
                                    coverage = viewModel.coverage.toString(),
                                    coverageColor = viewModel.coverageRating(viewModel.coverage, null, viewModel.coverageReference, null).second.color,
                                    coverageValue = viewModel.coverageRating(viewModel.coverage, null, viewModel.coverageReference, null).first,
                                    showModem = viewModel.showModem
                                )
                            )

                            // Cancels any round still queued on the handler and drops the binding
                            // before the view model is told the test is done.
                            mainHandler.removeCallbacks(this@UdpTestRunner)
                            context.unbindService(serviceConnection)
                            viewModel.onTestCompleted()
                        } else {
                            // The error key depends on whether the saved modem response reports
                            // iperf support; unbinding here is wrapped because the binding may
                            // already be gone.
                            viewModel.onTestError(if (viewModel.agSaveResponse.hasIperf()) "test_wifi_iperf:errore" else "test_wifi_udp:errore")
                            try {
                                mainHandler.removeCallbacks(this@UdpTestRunner)
                                context.unbindService(serviceConnection)
                            } catch (e: Exception) {
                                Log.AppLogger.info("Error unbinding service")
                            }
                        }
                    }
                    super.handleMessage(msg)
                }
            }
        )

        /**
         * Invoked for the first round and for every rescheduled round; startService keeps the
         * service running apart from the binding.
         */
        override fun run() {
            Log.AppLogger.info("Starting iperf/udp test...")
            val intent = Intent(context, UdpSpeedTestService::class.java)
            context.startService(intent)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        /**
         * Set while the service is connected, null before onServiceConnected and after
         * disconnection; the reply handler uses it both to reschedule and to send the stop code.
         */
        private var serviceMessenger: Messenger? = null
        private val serviceConnection = object : ServiceConnection {
            // Wraps the binder in a Messenger and sends code 1 with replyTo set, which starts the
            // exchange that replyMessenger handles; a RemoteException here ends the test with the
            // same error key as an empty result.
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                this@UdpTestRunner.serviceMessenger = Messenger(service)
                val msg: Message = Message.obtain(null, 1)
                msg.replyTo = replyMessenger
                try {
                    serviceMessenger?.send(msg)
                } catch (e: RemoteException) {
                    viewModel.onTestError(if (viewModel.agSaveResponse.hasIperf()) "test_wifi_iperf:errore" else "test_wifi_udp:errore")
                }
            }
            override fun onServiceDisconnected(name: ComponentName?) {
                this@UdpTestRunner.serviceMessenger = null
            }
        }
        /**
         * Number of data rounds already rescheduled; each new runner starts at 0, so every Wi-Fi
         * test request counts its attempts afresh.
         */
        private var attemptCount: Int = 0
    }

    /**
     * Main-looper handler shared by the delayed test starts and the UDP runner rounds; the runner
     * removes its own pending callbacks from it when finishing.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /***********************************************************************************************
     * OVERRIDES
     **********************************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWizardSlowInternetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val rect = Rect()
        // Shows the scroll hint only while content remains below the viewport: diff is the child's
        // bottom minus the visible bottom edge. With a child bottom of 2000, height 800 and
        // scrollY 1200, diff is 0 and the hint hides; at scrollY 1000 it is 200 and the hint
        // shows.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                binding.scrollView.getDrawingRect(rect)
                if (binding.scrollView.getChildAt(0) != null) {
                    val diff = binding.scrollView.getChildAt(0).bottom - (binding.scrollView.height + binding.scrollView.scrollY)
                    if (diff <= 0) {
                        binding.scrollUpIcon.visibility = View.GONE
                    } else {
                        binding.scrollUpIcon.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Back press and the activity's close icon follow the same rule: show the rating dialog
        // when rating is enabled, otherwise close the activity. The callback is tied to the view
        // lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (viewModel.ratingEnabled) {
                val dialog = TestWizardRatingDialog()
                dialog.show(parentFragmentManager, null)
            } else {
                requireActivity().finish()
            }
        }

        // The close icon belongs to the activity layout, not to this fragment's binding, so it is
        // looked up through requireActivity.
        val headerWrapper = requireActivity().findViewById<ImageView>(R.id.close_image)
        headerWrapper.setOnClickListener {
            if (viewModel.ratingEnabled) {
                val dialog = TestWizardRatingDialog()
                dialog.show(parentFragmentManager, null)
            } else {
                requireActivity().finish()
            }
        }

        // Each emitted TestType is dispatched by chooseTest; the subscription is handed to
        // addDisposable from BaseFragment.
        addDisposable(viewModel.testRequests.subscribe(::chooseTest))

        addDisposable(viewModel.unsupportedTests.subscribe(::unsupportedTestPopup))

        // The device and repeater cases restart WizardActivity with a new wizard state, the test
        // cases open an in-app deep link and close this activity, and GetMoreInfo opens the
        // configured web page while keeping this screen open.
        viewModel.navigation.observe(viewLifecycleOwner) { navigationTestCase ->
            when (navigationTestCase) {
                NavigationTestCase.WizardDevices -> {
                    val intent = Intent(requireContext(), WizardActivity::class.java)
                    intent.putExtra("wizard_state", WizardState.DevicesWizard(true))
                    startActivity(intent)
                    requireActivity().finish()
                }
                NavigationTestCase.WizardRepeater -> {
                    requireActivity().finish()
                    val intent = Intent(requireContext(), WizardActivity::class.java)
                    intent.putExtra("wizard_state", WizardState.RepeaterWizard(true))
                    startActivity(intent)
                    requireActivity().finish()
                }
                NavigationTestCase.TestWifi, NavigationTestCase.TestCoverage -> {
                    requireContext().openDeepLink("myapp://open/modem/wifi/diagnosi")
                    requireActivity().finish()
                }
                NavigationTestCase.TestVelox, NavigationTestCase.TestPing -> {
                    requireContext().openDeepLink("myapp://open/modem/linea")
                    requireActivity().finish()
                }
                NavigationTestCase.GetMoreInfo -> {
                    requireContext().openUrl(Session.config.current().configUrls.webArchitectureUrl())
                }
                else -> {
                    // Nothing to do
                }
            }
        }
        return binding.root
    }

    /**
     * Releases the portrait lock set in onResume when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Locks the host activity to portrait each time the fragment resumes.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked only on first creation, not when the fragment is rebuilt from saved state.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(Analytics.TEST_WIFI_OPEN_POPUP)
        }

        binding.feedback.root.setOnClickListener {
            requireContext().openUrl(Session.config.current().configUrls.pageTellUsYourOpinionUrl())
        }
    }

    override fun handleAction(data: Any?, action: String) {
        super.handleAction(data, action)
        // "action_login" is the action of the login button in the NOT_LOGGED popup built by
        // unsupportedTestPopup.
        if (action == "action_login") {
            requireContext().openLogin()
        }
    }

    /***********************************************************************************************
     * PRIVATE
     **********************************************************************************************/
    private fun chooseTest(testType: TestType) {
        // Starts the test for one request: some branches act at once, others post to mainHandler
        // with a two-second delay, and the velox and download branches return explicitly.
        when (testType) {
            TestType.Velox -> {
                val userLine = Session.user.current().userLine
                Log.AppLogger.info("Starting velox test")
                AnalyticsTracker.track(Analytics.TEST_WIFI_VELOX_CLICK)
                viewModel.setCurrentSection(TestWizardSections.LINEA)

                // A velox test runs only for a logged line whose modem response is not FWA and
                // that passes the check below; every other path falls through to the error at the
                // end of this branch.
                if (userLine != null) {
                    val response = viewModel.agSaveResponse
                    if (!response.isFwa) {
                        // these modems, or a known tariff profile, skip the line speed checks
                        val bypassCheck = listOf(
                            Modem.Type.AGEVOTechnicolor,
                            Modem.Type.AGHPTechnicolor,
                            Modem.Type.AGMY2020Technicolor,
                            Modem.Type.ZteH388X,
                            Modem.Type.ZteExecutive,
                            Modem.Type.SagemcomAGGPON
                        ).contains(Modem.typeFromInfo(response)) ||
                                !response.isCloud &&
                                !response.profiloTariffario.isNullOrEmpty() &&
                                TestWizardViewModel.lineTypeFromProfile(response.profiloTariffario) != Line.Type.None

                        // Scheduled if bypassCheck holds, or if the modem is not a Fritzbox and
                        // the line is ADSL or passes the downSpeed check. A non-ADSL line with
                        // downSpeed 0 is blocked unless it is FTTC; with downSpeed 1000 it is
                        // blocked because 1000 is at least 300; with downSpeed 100, on a modem
                        // that is neither ADSL-only nor the AG plus model, it proceeds.
                        if (bypassCheck || !(response.isFritzbox ||
                                    !userLine.isAdsl && (if (userLine.downSpeed == 0) {
                                        !userLine.isFttc
                                    } else {
                                        response.isAdslOnly && !userLine.isAdsl ||
                                                userLine.downSpeed >= 300 ||
                                                (response.commercialName == "Smart Modem" || response.commercialName == "Smart Modem Kena") && userLine.downSpeed >= 300 ||
                                                response.modelName == "Modem Telecom AG plus" && (userLine.downSpeed == 100 || userLine.downSpeed >= 300)
                                    }))) {
                            // Schedules on the velox repository with a profile built from the line
                            // and modem response; tracking runs on success before the result
                            // reaches the view model, and the return keeps the error below from
                            // firing.
                            val fullNumber = userLine.fullNumber
                            val profile = TestVeloxViewModel.veloxProfile(userLine, viewModel.agSaveResponse)
                            viewModel.veloxRepository.scheduleVelox(fullNumber, profile, true)
                                .doOnSuccess { result -> TestWizardViewModel.trackScheduleTestVelox(result) }
                                .applySingleSchedulers()
                                .toObservable()
                                .subscribe { result -> viewModel.scheduleTestVelox(userLine, result) }
                            return
                        }
                    }
                }

                // Reached when there is no user line, the connection is FWA, or the check rejects
                // the line; an empty key is passed as the error.
                Log.AppLogger.error("Velox test error")
                viewModel.onTestError("")
                return
            }
            TestType.Coverage -> {
                // Coverage starts two seconds after the request, through requestRssi.
                mainHandler.postDelayed({ requestRssi() }, 2000)
            }
            TestType.Wifi -> {
                // A new runner each time, so listValues and attemptCount start empty; posting runs
                // it on the main looper.
                mainHandler.post(UdpTestRunner(requireContext()))
            }
            TestType.PingTestModem -> {
                viewModel.startPingTest(TestType.PingTestModem)
            }
            TestType.PingTestInternet -> {
                // The internet ping waits two seconds, while the modem ping starts at once.
                mainHandler.postDelayed({ viewModel.startPingTest(TestType.PingTestInternet) }, 2000)
            }
            TestType.Download -> {
                var downloadSpeed: Long = 0
                // A malformed configured URL is logged and replaced by a fixed fallback download
                // URL.
                val testDownloadUrl = try {
                    URL(Session.config.current().modem.configWizardNavigazione.testDownloadUrl)
                } catch (e: MalformedURLException) {
                    Log.AppLogger.error("Download Test URL Error: ${e.message}")
                    URL("http://speedtest.example/download/download_1G.tst")
                }
                var trial = 1
                // FTTH tariff profiles get three download runs, any other profile one.
                viewModel.downloadTestStarted = true

                if (TestWizardViewModel.lineTypeFromProfile(viewModel.agSaveResponse.dev.profiloTariffario) == Line.Type.FTTH) {
                    trial = 3
                }
                Log.AppLogger.info("Starting Download test ${trial} times...")
                for (i in 0 until trial) {
                    Log.AppLogger.info("Launching iteration $i")
                    // Launches trial coroutines on the IO dispatcher without waiting for them;
                    // each passes the run count, its index and the downloadSpeed value current
                    // when it runs, and writes the returned speed back to that local.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        downloadSpeed = viewModel.downloadTest(testDownloadUrl, trial, downloadSpeed, i)
                    }
                }
                return
            }
            else -> { }
        }
    }

    /**
     * Reads Wi-Fi signal strength for the coverage test: from the modem API when its type has a
     * host task, otherwise from the phone's own Wi-Fi info.
     */
    private fun requestRssi() {
        // Default API password, used when the saved modem response carries none.
        var apiPassword = "admin"
        val apiPasswordFromResponse = viewModel.agSaveResponse.dev.apiPassword
        if (apiPasswordFromResponse != null) {
            apiPassword = apiPasswordFromResponse
        }
        Log.AppLogger.info("Starting coverage test")
        viewModel.setCurrentSection(TestWizardSections.WIFI)
        val modemTypeTest = Modem.typeFromInfo(viewModel.agSaveResponse)
        // Picks the host task by modem type; Sagemcom also needs the local URL, and any type not
        // listed gives null, which selects the device fallback below.
        val task: HostTask<HostDeviceInfo>? = when (modemTypeTest) {
            Modem.Type.SagemcomAGGPON -> {
                SagemcomHostTask(
                    viewModel.agSaveResponse.dev.lastGatewayDiscovered,
                    apiPassword,
                    viewModel.agSaveResponse.dev.localUrl
                )
            }
            Modem.Type.ZteH388X, Modem.Type.ZteExecutive -> {
                ZteHostTask(viewModel.agSaveResponse.dev.lastGatewayDiscovered, apiPassword)
            }
            Modem.Type.FRITZBox6890, Modem.Type.FRITZBox7590 -> {
                FritzBoxHostTask(viewModel.agSaveResponse.dev.lastGatewayDiscovered, apiPassword)
            }
            Modem.Type.AGHPTechnicolor,
            Modem.Type.AGMY2020Technicolor,
            Modem.Type.AGEVOTechnicolor -> {
                TechnicolorHostTask(viewModel.agSaveResponse.dev.lastGatewayDiscovered, apiPassword)
            }
            else -> null
        }

        // Adapts the callback-style task into a Single, maps the device info to an RSSI, and turns
        // any error into an RSSI of 0 after logging it, so onRssiResult gets a value on the main
        // thread.
        val disposable = task?.let {
            Single.create<HostDeviceInfo> { emitter -> it.execute(emitter) }
                .map { info -> viewModel.rssiFromHostInfo(info) }
                .toObservable()
                .applyObservableSchedulers()
                .doOnError { error -> Log.AppLogger.error(error.toString()) }
                .onErrorReturn { 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rssi -> viewModel.onRssiResult(rssi) }
        }

        // With a modem task the result arrives through onRssiResult, so nothing more happens here.
        if (disposable != null) return

        // No modem task available: fall back to the RSSI read from the device
        if (viewModel.wifiInfoProvider.currentRssi() == 0) {
            // A device reading of 0 counts as no signal and ends the test with the modem API error
            // key.
            Log.AppLogger.error("Rssi test error: null modemType")
            viewModel.onTestError("api_modem:errore")
        } else {
            // Stores the device RSSI and rebuilds the result card as the UDP runner does, with the
            // speed taken from any earlier speedResult.
            viewModel.rssi = viewModel.wifiInfoProvider.currentRssi()
            viewModel.resultState.k(
                FunctionTestWizardState(
                    lineType = viewModel.wifiInfoProvider.currentNetwork().toDisplayName(),
                    lineIcon = viewModel.lineIcon(),
                    modemIcon = ModemInfoHelper.rssiLabel(viewModel.rssi),
                    modemWanIcon = ModemInfoHelper.rssiColor(viewModel.rssi),
                    modem = viewModel.rssiDescription(viewModel.rssi),
                    speedTest = viewModel.speedResult.toString() + "M",
                    speedTestColor = viewModel.speedRating(viewModel.speedResult?.toInt(), viewModel.lineSpeed?.toInt()).second.color,
                    speedTestValue = viewModel.speedRating(viewModel.speedResult?.toInt(), viewModel.lineSpeed?.toInt()).first,
                    coverage = viewModel.coverage.toString(),
                    coverageColor = viewModel.coverageRating(viewModel.coverage, null, viewModel.coverageReference, null).second.color,
                    coverageValue = viewModel.coverageRating(viewModel.coverage, null, viewModel.coverageReference, null).first,
                    showModem = viewModel.showModem
                )
            )
            viewModel.onTestCompleted()
        }
    }

    /***********************************************************************************************
     * PRIVATE
     **********************************************************************************************/
    private fun unsupportedTestPopup(testCase: UnsupportedTestCase) {
        // Each case opens one popup through the view model; the analytics event is sent for every
        // case, including ones that show nothing.
        AnalyticsTracker.track(Analytics.TEST_WIFI_UNSUPPORTED_POPUP_OPEN)
        when (testCase) {
            UnsupportedTestCase.NOT_SUPPORTED_MODEM -> {
                // The unsupported-modem text comes from the server config's error messages rather
                // than from resources.
                viewModel.showPopup(Popup.single(Session.config.current().errorMessages.get(ErrorMessages.ItemKey.modemNotSupported)))
            }
            UnsupportedTestCase.NOT_LOGGED -> {
                // Two buttons: "action_login" is routed back to handleAction, which opens the
                // login screen.
                viewModel.showPopup(
                    Popup.multiple(
                        UiText(R.string.popup_title_warning),
                        UiText(R.string.modem_wifi_detail_not_logged),
                        Popup.Button(R.string.accedi, "action_login"),
                        Popup.Button(R.string.annulla, "dismiss")
                    )
                )
            }
            UnsupportedTestCase.NOT_USER_LINE -> {
                viewModel.showPopup(Popup.single(R.string.popup_title_warning, R.string.modem_wifi_detail_not_in_my_line))
            }
            UnsupportedTestCase.NOT_LOCAL_ACCESS -> {
                // This message and the next are inline text rather than string resources.
                viewModel.showPopup(Popup.single(R.string.popup_title_warning, "Per eseguire questo comando, devi essere collegato in Wi-Fi al modem selezionato"))
            }
            UnsupportedTestCase.NOT_COMPLETE_DISCOVERY -> {
                viewModel.showPopup(Popup.single(R.string.popup_title_warning, "Per eseguire questo comando, devi prima completare con successo la ricerca modem"))
            }
            else -> { }
        }
    }
}
