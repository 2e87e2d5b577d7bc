/*
 * Implements AppComponent by hand: each inject method copies dependencies from lateinit
 * javax.inject Providers into fields of an activity, fragment, view or service, and a few build
 * helper objects on the spot. A Provider field must be assigned before any method that reads it
 * runs, because reading an unset lateinit property throws UninitializedPropertyAccessException.
 * The helper factories provideMapper and provideWifiHelper, and the analyticsTracker and
 * appSettings getters, construct a new object on every call instead of caching one.
 * injectStartupActivity is the one method that assembles its own network stack: an OkHttp client,
 * with certificate pinning when it is switched on, feeds a Retrofit instance for ConfigUrlApi.
 * Many targets receive a type under a field name that points elsewhere, so the provider on the
 * right of each assignment is the reliable guide to what a field holds.
 */
package app.di

import analytics.Analytics
import android.content.Context
import app.api.ConfigApiProvider
import app.api.ConfigUrlApi
import app.api.EsplatApiProvider
import app.api.GatewayApi
import app.api.GatewayService
import app.api.GoogleCloudKeyProvider
import app.api.GwApiProvider
import app.api.MonitoringApiProvider
import app.api.ScopedProvider
import app.api.SingletonDelegate
import app.api.SmbAuthService
import app.api.TokenStore
import app.api.WebSocketApiProvider
import app.cache.EncryptedFileStore
import app.dispatch2.ModemStateStore
import app.faults.MultipleFaultsChecker
import app.modem.AppStrings
import app.modem.wifi.ChannelSelectionFragment
import app.modem3.ModemApiClient
import app.modem3.ModemApiRepository
import app.modem3.ModemApiSource
import app.modem3.ModemRequestHandler
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import app.modem3.SingletonModemRepository
import app.net.interceptor.LoggingInterceptor
import app.preferences.UserPreferences
import app.repeater.fetch.RepeaterLoader
import app.security.StringCrypter
import app.session.LoginManager
import app.session.SessionManager
import app.tls.CertPinner
import app.wifitest.result.WifiTestResultFragment
import it.ixdevex.centoottantasette.api.FirebaseMessagingService
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusView
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragment
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.OpenTicketFragment
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.ShortcutReorderFragment
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizeFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesActivity
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragment
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import it.ixdevex.centoottantasette.ui.settings.SettingsActivity
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import it.ixdevex.centoottantasette.ui.wizard.repeater.RepeaterFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.devices.WizardDevicesFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import injection.InjectionTarget
import modem.ModemManagerTarget
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import java.net.URL
import javax.inject.Provider
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import timber.log.Timber

class AppComponentImpl : AppComponent {

    /**
     * Supplies the Context; read only by the appSettings getter, which wraps it in a new
     * GoogleCloudKeyProvider on each read.
     */
    lateinit var contextProvider: Provider<Context>
    /**
     * Supplies the EncryptedFileStore, read by networkClient, by the settings and startup screens,
     * and by every SessionManager that analyticsTracker builds.
     */
    lateinit var dataRepositoryProvider: Provider<EncryptedFileStore>
    /**
     * Supplies UserPreferences, which screens receive under names such as prefs, tracker,
     * trackerStore, modemHelper, userSession or notificationHelper; it is also an argument to
     * every LoginManager and SessionManager built here.
     */
    lateinit var preferencesProvider: Provider<UserPreferences>
    /**
     * Supplies the TokenStore, passed to settings as preferences, to home as configProvider and to
     * startup as tokensProvider, and into each LoginManager and SessionManager built here.
     */
    lateinit var networkProvider: Provider<TokenStore>
    /**
     * Supplies the WifiStateMonitor, also exposed as uiPreferences; screens take it under names
     * such as utils, wifiInfoProvider, mapper, userSession, appSettings or deviceInfoHelper.
     */
    lateinit var utilsProvider: Provider<WifiStateMonitor>
    lateinit var modemFilesProvider: Provider<ModemFiles>
    /**
     * Supplies ModemRepository2. Targets take it as lineHelper, apiService, generalApiRepository
     * or modemRepository, and it is the first argument of LoginManager and the third of
     * SessionManager.
     */
    lateinit var serviceProvider: Provider<ModemRepository2>
    lateinit var gwRepositoryProvider: Provider<GwRepository>
    /**
     * Supplies ModemRepository, the type behind most targets' modemRepository field; some targets
     * receive modemDataProvider or serviceProvider under that same name instead.
     */
    lateinit var modemRepositoryProvider: Provider<ModemRepository>
    /**
     * Supplies ModemManager; ModemFragment, WizardWifiCoverageFragment and ModemManagerTarget take
     * it in a field called modemRepository, while other targets use modemManager, modemSource or
     * modemDataSource.
     */
    lateinit var modemDataProvider: Provider<ModemManager>

    /** A new login refreshes the modem manager's data. */
    fun refresh() = modemDataProvider.get().refresh()
    /**
     * Supplies a CertPinner, read only by injectStartupActivity as modemSettings; the config
     * client built there makes its own OkHttp CertificatePinner and does not use this one.
     */
    lateinit var cacheProvider: Provider<CertPinner>
    /**
     * Supplies MonitoringRegmanRepository to the ping, speed, Wi-Fi result, test wizard and
     * internet services screens; each of those also gets a fresh MonitoringHdmRepository from
     * provideMapper.
     */
    lateinit var converterProvider: Provider<MonitoringRegmanRepository>
    /**
     * Supplies AppStrings, which targets take as appString, appStrings, analyticsTracker,
     * analytics, monitoringRepository, configStore or preferences.
     */
    lateinit var logProvider: Provider<AppStrings>
    lateinit var improveViewModelProvider: Provider<ImproveOptimizeFragmentViewModel>
    /**
     * Supplies the SingletonDelegate; read only by injectMoreVideoFragment, which wraps it in a
     * ModemRequestHandler.
     */
    lateinit var apiProvider: Provider<SingletonDelegate>
    lateinit var retrofitProvider: Provider<SingletonModemRepository>
    lateinit var apiProviderQueue: Provider<SmbAuthService>
    lateinit var authApiProvider: Provider<ScopedProvider<GatewayApi>>
    lateinit var newsSource: Provider<StringCrypter>
    lateinit var interceptorProvider: Provider<ModemApiClient>
    lateinit var sessionProvider: Provider<GwApiProvider>
    /**
     * Supplies the EsplatApiProvider; read only to construct an EsplatRepository for the three
     * assistance diagnose and ticket screens.
     */
    lateinit var configProvider: Provider<EsplatApiProvider>
    /**
     * Supplies the MultipleFaultsChecker, which LineStatusView and HomeLineStatus take as
     * assistanceManager, AssistenzaFragment as assistenzaRepository and HomeFragment as
     * successAnalytics.
     */
    lateinit var analyticsProvider: Provider<MultipleFaultsChecker>
    lateinit var authRepositoryProvider: Provider<ScopedProvider<GatewayService>>
    lateinit var dispatcherProvider: Provider<ModemApiSource>
    lateinit var storageProvider: Provider<WebSocketApiProvider>
    lateinit var tokenProvider: Provider<SmbAuthService>
    lateinit var localApiProvider: Provider<Any?>
    lateinit var backgroundWorkProvider: Provider<Any?>

    override fun injectChatbotWebViewActivity(target: ChatbotWebViewActivity) {
        target.trackerStore = preferencesProvider.get()
    }

    override fun injectMoreVideoFragment(target: VideoFragment) {
        // Each injection wraps the SingletonDelegate in a new ModemRequestHandler, so every
        // VideoFragment instance holds a handler of its own.
        target.gwApiProvider = ModemRequestHandler(apiProvider.get())
    }

    override fun injectRepeaterDetailFragment(target: RepeaterDetailFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // tracker gets a new RepeaterLoader built around a ModemRepository taken from the provider
        // by a second, separate get() call.
        target.tracker = RepeaterLoader(modemRepositoryProvider.get())
    }

    override fun injectWifiNetworkDetailFragment(target: WifiNetworkDetailFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectDeviceDetailModemFragment(target: DeviceDetailModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.utils = utilsProvider.get()
    }

    override fun injectQrScanResultFragment(target: QrcodeScanResultFragment) {
        target.wifiInfoProvider = utilsProvider.get()
    }

    /**
     * Has no override modifier, so it is not declared on AppComponent; a caller needs an
     * AppComponentImpl reference to reach it.
     */
    fun injectModemManagerTarget(target: ModemManagerTarget) {
        target.modemRepository = modemDataProvider.get()
    }

    override fun injectWifiModemFragment(target: WifiModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // This fragment gets both modem types: modemRepository is the ModemRepository and
        // modemDataSource the ModemManager.
        target.modemDataSource = modemDataProvider.get()
        target.appUtils = utilsProvider.get()
        target.dependencyHelper = RepeaterLoader(modemRepositoryProvider.get())
        target.lineHelper = serviceProvider.get()
    }

    override fun injectTicketListFragment(target: TicketListFragment) {
        target.repository = gwRepositoryProvider.get()
    }

    override fun injectAssistenzaDiagnoseFragment(target: AssistenzaDiagnoseFragment) {
        // A new EsplatRepository is constructed on every injection, so the diagnose, end-diagnose
        // and open-ticket screens each hold a different instance.
        target.esplatRepository = EsplatRepository(configProvider.get())
        target.wifiInfoProvider = utilsProvider.get()
    }

    override fun injectEndDiagnoseFragment(target: EndDiagnoseFragment) {
        target.esplatRepository = EsplatRepository(configProvider.get())
    }

    override fun injectOpenTicketFragment(target: OpenTicketFragment) {
        target.esplatRepository = EsplatRepository(configProvider.get())
    }

    /**
     * A view rather than a fragment or activity, injected the same way through direct field
     * assignment.
     */
    override fun injectLineStatusView(target: LineStatusView) {
        target.assistanceManager = analyticsProvider.get()
        target.modemManager = modemDataProvider.get()
    }

    override fun injectChannelSelectionFragment(target: ChannelSelectionFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        modemDataProvider.get()
    }

    /** The ping test screen takes the same repositories as the speed test screen. */
    override fun injectTestPingActivity(target: it.ixdevex.centoottantasette.ui.modem.section.testPing.TestPingActivity) {
        target.modemRepository = modemRepositoryProvider.get()
        target.monitoringRepository = converterProvider.get()
        target.dimonMonitoringRepository = provideMapper()
    }

    override fun injectTestVeloxActivity(target: TestVeloxActivity) {
        target.modemRepository = modemRepositoryProvider.get()
        target.configRepository = converterProvider.get()
        // configRepository receives the MonitoringRegmanRepository and stateRepository the
        // MonitoringHdmRepository from provideMapper.
        target.stateRepository = provideMapper()
        target.lineRepository = serviceProvider.get()
        target.uiHelper = utilsProvider.get()
    }

    /**
     * Sets nothing, so the SOS PC screen receives no dependencies from this component; the same
     * holds for WizardDevicesFragment, InjectionTarget and RepeaterFragment.
     */
    override fun injectAssistenzaSosPcFragment(target: AssistenzaSosPcFragment) {
    }

    override fun injectCreateCoverageMapFragment(target: CreateCoverageMapFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.modemFiles = modemFilesProvider.get()
        // modemHelper receives the UserPreferences.
        target.modemHelper = preferencesProvider.get()
    }

    override fun injectMoreFragment(target: MoreFragment) {
        // analyticsTracker here holds AppStrings.
        target.analyticsTracker = logProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectWizardDevicesFragment(target: WizardDevicesFragment) {
    }

    override fun injectTarget(target: InjectionTarget) {
    }

    companion object {
        @JvmStatic
        fun provideMapper(): MonitoringHdmRepository {
            // Every call builds a new MonitoringHdmRepository around a new MonitoringApiProvider;
            // seven inject methods call it, and each injection gets its own pair.
            return MonitoringHdmRepository(MonitoringApiProvider())
        }
    }

    override fun injectCoverageMapActivity(target: CoverageMapActivity) {
        target.modemFiles = modemFilesProvider.get()
    }

    override fun injectUsbModemFragment(target: UsbModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.analytics = logProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectShortcutsReorderFragment(target: ShortcutReorderFragment) {
        target.prefs = preferencesProvider.get()
    }

    override fun injectWizardWifiCoverageFragment(target: WizardWifiCoverageFragment) {
        target.modemFiles = modemFilesProvider.get()
        target.appSettings = utilsProvider.get()
        // modemRepository is the ModemManager here, and tracker holds the UserPreferences.
        target.modemRepository = modemDataProvider.get()
        target.tracker = preferencesProvider.get()
    }

    override fun injectMainActivity(target: MainActivity) {
        target.modemManager = modemDataProvider.get()
        analyticsTracker
        // MainActivity's modemRepository receives ModemRepository2, while its modemManager field
        // holds the ModemManager.
        target.modemRepository = serviceProvider.get()
        target.apiGwRepository = gwRepositoryProvider.get()
        target.prefs = preferencesProvider.get()
        networkProvider.get()
    }

    override fun injectWifiTestResultFragment(target: WifiTestResultFragment) {
        utilsProvider.get()
        target.monitoringRepository = converterProvider.get()
        target.dimonMonitoringRepository = provideMapper()
    }

    /**
     * A messaging service, not a screen, is injected here too, so non-UI targets also depend on
     * preferencesProvider being set.
     */
    override fun injectFirebaseMessagingService(target: FirebaseMessagingService) {
        target.prefs = preferencesProvider.get()
    }

    /**
     * WifiImproveFragment is injected through injectImproveOptionsFragment and receives only
     * ModemRepository2.
     */
    override fun injectImproveOptionsFragment(target: WifiImproveFragment) {
        target.generalApiRepository = serviceProvider.get()
    }

    override fun injectInfoModemFragment(target: InfoModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.appString = logProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectAssistenzaFragment(target: AssistenzaFragment) {
        target.assistenzaRepository = analyticsProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectTicketReportFragment(target: TicketReportFragment) {
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectCreateTicketFragment(target: CreateTicketFragment) {
        target.gwRepository = gwRepositoryProvider.get()
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectPhoneModemFragment(target: PhoneModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectDevicesTrafficFragment(target: DevicesTrafficFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    /**
     * Builds a new LoginManager on every call from five providers, all of which must be set first;
     * startup and login each call it, so the two screens hold separate instances.
     */
    fun provideWifiHelper(): LoginManager {
        return LoginManager(
            serviceProvider.get(),
            gwRepositoryProvider.get(),
            modemFilesProvider.get(),
            preferencesProvider.get(),
            networkProvider.get(),
        )
    }

    override fun injectWizardFwaFragment(target: WizardFwaFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // networkStore gets a MonitoringHdmRepository, and modemDeviceStore gets the ModemManager.
        target.networkStore = provideMapper()
        target.modemDeviceStore = modemDataProvider.get()
        target.networkInfoProvider = utilsProvider.get()
    }

    override fun injectFwaIndoorTestFragment(target: TestFwaIndoorFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // telephonyStateHelper is a MonitoringHdmRepository from provideMapper, and
        // deviceInfoHelper is the WifiStateMonitor.
        target.telephonyStateHelper = provideMapper()
        target.deviceInfoHelper = utilsProvider.get()
    }

    override fun injectWifiBackupFragment(target: WifiBackupFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectWebViewActivity(target: WebViewActivity) {
        target.gwRepository = gwRepositoryProvider.get()
        target.utils = utilsProvider.get()
    }

    override fun injectWizardActivity(target: WizardActivity) {
        val repository = modemRepositoryProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
    }

    override fun injectModemLineCheckupFragment(target: ModemLineCheckupFragment) {
        target.modemDataSource = modemDataProvider.get()
        // Assigns Analytics directly, not an instance taken from a provider.
        target.tracker = Analytics
    }

    override fun injectImproveWirelessFragment(target: ImproveWirelessFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.generalApiRepository = serviceProvider.get()
    }

    /**
     * Each read returns whatever dataRepositoryProvider yields; this class caches nothing.
     */
    override val networkClient: EncryptedFileStore
        get() = dataRepositoryProvider.get()

    override fun injectModemFragment(target: ModemFragment) {
        // modemRepository here is the ModemManager.
        target.modemRepository = modemDataProvider.get()
        target.modemFiles = modemFilesProvider.get()
    }

    override fun injectTestWizardFragment(target: TestWizardFragment) {
        target.apiService = serviceProvider.get()
        target.modemRepository = modemRepositoryProvider.get()
        target.userSession = utilsProvider.get()
        // navigator receives the MonitoringRegmanRepository, and configProvider receives a new
        // MonitoringHdmRepository.
        target.navigator = converterProvider.get()
        target.configProvider = provideMapper()
    }

    override fun injectSettingsActivity(target: SettingsActivity) {
        // Field-to-type mapping for this screen: preferences gets the TokenStore,
        // sharedPreferences ModemRepository2, analyticsTracker the EncryptedFileStore and
        // notificationHelper the UserPreferences.
        target.preferences = networkProvider.get()
        target.sharedPreferences = serviceProvider.get()
        target.analyticsTracker = dataRepositoryProvider.get()
        target.notificationHelper = preferencesProvider.get()
        // Reading analyticsTracker constructs a new SessionManager, so this screen gets an
        // instance of its own.
        target.settingsStore = analyticsTracker
    }

    override fun injectCoverageTestVsSimulationFragment(target: CoverageTestVsSimulationFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectHomeFragment(target: HomeFragment) {
        target.modemSource = modemDataProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
        target.apiService = serviceProvider.get()
        target.userSession = preferencesProvider.get()
        // configService is the ModemRepository, and configProvider is the TokenStore.
        target.configService = modemRepositoryProvider.get()
        target.configProvider = networkProvider.get()
        target.successAnalytics = analyticsProvider.get()
    }

    override fun injectHomeLineStatus(target: it.ixdevex.centoottantasette.ui.home.section.HomeLineStatus) {
        // HomeLineStatus and LineStatusView both take the MultipleFaultsChecker as
        // assistanceManager.
        target.assistanceManager = analyticsProvider.get()
    }

    override fun injectWizardGuestFragment(target: it.ixdevex.centoottantasette.ui.wizard.guest.WizardGuestFragment) {
        target.modemManager = modemDataProvider.get()
    }

    override fun injectWifiCoverageFragment(target: WifiCoverageFragment) {
        // modemSource is the ModemRepository, mapper the WifiStateMonitor, monitoringRepository
        // the AppStrings and deviceHelper the ModemFiles.
        target.modemSource = modemRepositoryProvider.get()
        target.mapper = utilsProvider.get()
        target.monitoringRepository = logProvider.get()
        target.deviceHelper = modemFilesProvider.get()
    }

    /**
     * Besides plain provider fields, this builds a Retrofit ConfigUrlApi client from scratch on
     * every injection and hands it to a new ModemApiRepository; builder settings take effect only
     * when build() is called, so each setting must be made before its builder is built.
     */
    override fun injectStartupActivity(target: StartupActivity) {
        target.prefs = preferencesProvider.get()
        target.fileProvider = dataRepositoryProvider.get()
        // A fresh ConfigApiProvider for each injection; its configApi field is filled in below
        // before the object is handed to ModemApiRepository.
        val configApiProvider = ConfigApiProvider()
        val retrofitBuilder = Retrofit.Builder()
        // configHost is read from ConfigApiProvider; Retrofit resolves ConfigUrlApi's relative
        // paths against it, and the same string supplies the pinning host below.
        retrofitBuilder.baseUrl(ConfigApiProvider.configHost)
        val okHttpBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // Both timeouts get 45 with TimeUnit.SECONDS.
        okHttpBuilder.connectTimeout(45L, unit)
        okHttpBuilder.readTimeout(45L, unit)
        // Added with addInterceptor, so it runs as an OkHttp application interceptor, once per
        // call rather than once per network attempt.
        okHttpBuilder.addInterceptor(LoggingInterceptor())
        Timber.d("Setting pinner for config fetch")
        // Pinning settings are read from ModemStateStore.pinningConfig at injection time; a change
        // made after this point does not reach the client built here.
        val pinning = ModemStateStore.pinningConfig
        // Only the exact string "yes" enables pinning; any other value, such as "Yes" or "true",
        // leaves the pinner off.
        val enabled = pinning.enabled == "yes"
        // Certificate pins for the config host; the pinner is only installed when pinning is enabled
        val certBuilder = CertificatePinner.Builder()
        // Pins are keyed by hostname, so the scheme, port and path of configHost are dropped; URL
        // throws MalformedURLException here, outside the try, if configHost does not parse.
        val host = URL(ConfigApiProvider.configHost).host
        val fingerPrints = pinning.fingerPrints
        val size = fingerPrints.size
        val results = ArrayList<Result<Any>>(size)
        // Each fingerprint becomes one "sha256/<fingerprint>" pin for the host. A null host or a
        // pin OkHttp rejects is caught as Result.failure, so the remaining fingerprints are still
        // added. With two fingerprints, the client accepts a chain matching either; with none, the
        // built pinner checks nothing.
        for (fingerPrint in fingerPrints) {
            val result: Result<Any> = try {
                checkNotNull(host)
                certBuilder.add(host, "sha256/$fingerPrint")
                Result.success(certBuilder)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            results.add(result)
        }
        val (pinningEnabled, certBuilderResult) = Pair(enabled, certBuilder)
        // The builder collects pins even when pinning is off, but the pinner is built and set on
        // the client only when it is on.
        if (pinningEnabled) {
            val certPinner = certBuilderResult.build()
            // With this pinner set, OkHttp fails the TLS handshake with SSLPeerUnverifiedException
            // when no certificate in the chain matches a pin for the host.
            okHttpBuilder.certificatePinner(certPinner)
        }
        // The client is built from okHttpBuilder only after the pinner is set, so pinning must be
        // applied above this line to reach the client.
        retrofitBuilder.client(okHttpBuilder.build())
        // Lets ConfigUrlApi methods return RxJava 2 types; with create(), each call runs
        // synchronously on the thread that subscribes.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val format = Format(0)
        // Non-strict mode lets parsing skip XML elements and attributes that the model classes do
        // not declare, instead of failing.
        val converter = SimpleXmlConverterFactory.createNonStrict(Persister(format))
        // The converter comes after any converter already on the builder.
        retrofitBuilder.addConverterFactory(converter)
        // build() requires the base URL set above; create() returns a proxy that sends requests
        // through the client, call adapter and converter configured on this builder.
        val configApi = retrofitBuilder.build().create(ConfigUrlApi::class.java)
        configApiProvider.configApi = configApi
        // configApi is assigned before this point, so the repository receives a ConfigApiProvider
        // that already holds the client.
        target.contentStore = ModemApiRepository(configApiProvider)
        // guideStore gets a new LoginManager from provideWifiHelper, separate from the one the
        // login screen receives.
        target.guideStore = provideWifiHelper()
        target.modemFiles = modemFilesProvider.get()
        // modemSettings receives the CertPinner from cacheProvider.
        target.modemSettings = cacheProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
        target.tokensProvider = networkProvider.get()
    }

    override fun injectChangeSsidFragment(target: ChangeSsidFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        target.utilities = utilsProvider.get()
        // configStore receives AppStrings.
        target.configStore = logProvider.get()
    }

    override fun injectChangeKeyFragment(target: ChangeKeyFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        gwRepositoryProvider.get()
        target.wifiInfoProvider = utilsProvider.get()
        target.appStrings = logProvider.get()
    }

    override fun injectDevicesModemFragment(target: DevicesModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // preferences here holds AppStrings.
        target.preferences = logProvider.get()
        target.utils = utilsProvider.get()
        target.modemFiles = modemFilesProvider.get()
    }

    /**
     * Despite its name, this method serves FwaAntennaFragment and sets only modemRepository.
     */
    override fun injectModemSectionFragment(target: FwaAntennaFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        modemDataProvider.get()
    }

    override fun injectWifiWarningFragment(target: WifiWarningFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    /** The optimize screen's view model (WifiImproveViewModel is its older form) on the API gateway. */
    override fun injectImproveOptimizeFragment(target: ImproveOptimizeFragment) {
        // The view model is constructed here directly, and apiGwRepository is set inside apply
        // before the assignment, so the fragment never sees it without a repository.
        target.viewModel = it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizeFragmentViewModel()
            .apply { apiGwRepository = gwRepositoryProvider.get() }
    }

    override fun injectLineSelectActivity(target: LineSelectActivity) {
        target.prefs = preferencesProvider.get()
        target.modemFiles = modemFilesProvider.get()
        target.gwRepository = gwRepositoryProvider.get()
        target.modemManager = modemDataProvider.get()
    }

    override fun injectTestInternetServicesActivity(target: TestInternetServicesActivity) {
        target.modemRepository = modemRepositoryProvider.get()
        target.monitoringRegmanRepository = converterProvider.get()
        target.monitoringHdmRepository = provideMapper()
        target.wifiStateMonitor = utilsProvider.get()
    }

    override fun injectWifiTestFragment(target: WifiTestFragment) {
        // apiService is the ModemRepository, and userSession is the WifiStateMonitor.
        target.apiService = modemRepositoryProvider.get()
        target.userSession = utilsProvider.get()
    }

    override fun injectImproveSuggestFragment(target: ImproveSuggestFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectUsbDetailsFragment(target: UsbDetailsFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectMeshDetailFragment(target: MeshDetailFragment) {
        target.modemRepository = modemRepositoryProvider.get()
    }

    override fun injectLineStatusModemFragment(target: LineStatusModemFragment) {
        target.modemRepository = modemRepositoryProvider.get()
        // analyticsHelper receives the WifiStateMonitor.
        target.analyticsHelper = utilsProvider.get()
    }

    override fun injectLoginActivity(target: LoginActivity) {
        // Each injection of the login screen builds another LoginManager through
        // provideWifiHelper.
        target.loginRepository = provideWifiHelper()
        target.loginData = preferencesProvider.get()
    }

    override fun injectWizardRepeaterFragment(target: RepeaterFragment) {
    }

    override val sessionStore: UserPreferences
        get() = preferencesProvider.get()

    /**
     * A getter, not a stored value: each read constructs a new SessionManager from four providers,
     * so two reads never return the same object, and every read needs those providers set.
     */
    override val analyticsTracker: SessionManager
        get() = SessionManager(
            dataRepositoryProvider.get(),
            preferencesProvider.get(),
            serviceProvider.get(),
            networkProvider.get(),
        )

    /**
     * Each read wraps the current Context in a new GoogleCloudKeyProvider.
     */
    override val appSettings: GoogleCloudKeyProvider
        get() = GoogleCloudKeyProvider(contextProvider.get())


    /**
     * Returns the same provider output that screens receive through utilsProvider.
     */
    override val uiPreferences: WifiStateMonitor
        get() = utilsProvider.get()
}
