/*
 * Sets up process-wide state when the app starts: it wires a graph of cached providers into an
 * AppComponentImpl, then reads preferences, creates the review prompter and a persistent stats id,
 * publishes two launcher shortcuts and asks Google Play services to update the security provider.
 * The wiring must come first, because the preferences and the review prompter are read from the
 * finished component. Screens reach shared objects through the static instance and the accessor
 * methods: the component, the review prompter, the modem monitor, the end-of-flow handler and the
 * session data cache.
 */
package it.ixdevex.centoottantasette

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import androidx.activity.compose.NetworkModule
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.animation.core.StringCrypterProvider
import androidx.compose.foundation.gestures.snapping.ApplicationProviders
import androidx.compose.foundation.layout.MonitoringHdmRepositoryProvider
import androidx.compose.material.ripple.UserPreferencesProvider
import androidx.compose.ui.platform.GwApiProviderFactory
import androidx.compose.ui.platform.ContextForwardingProvider
import androidx.lifecycle.Lifecycle
import app.api.ApiLoggerFactory
import app.api.ApiSettingsFactory
import app.api.SingletonDelegate
import app.di.AppComponentImpl
import app.di.AuthSessionFactory
import app.dispatch2.DelegatingCallback
import app.faults.GatewayRepositoryFactory
import app.modem3.ApiProviderFactory
import app.modem3.ApiProviderFactory as ApiSourceFactory
import app.modem3.ModemRepositoryFactory
import app.preferences.UserPreferences
import app.tls.GatewayServiceFactory
import app.util.DefaultsFactory
import bindings.BindingFactory
import clients.ApiClientFactory
import com.adobe.marketing.mobile.launch.rulesengine.json.ModuleGwApiProviderFactory
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.sessions.ApplicationModule
import controllers.ControllerFactory
import discovery.DiscoveryFactory
import factories.CompositeFactory
import factories.StoreFactory
import io.reactivex.plugins.RxJavaPlugins
import inject.Singletons
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.ui.modem.section.improve.ModemDependencyProvider
import it.ixdevex.centoottantasette.utils.ContextUtilsProvider
import it.ixdevex.centoottantasette.utils.ReviewPrompter
import it.ixdevex.centoottantasette.utils.WifiStateMonitorFactory
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import logging.Logger
import wiring.DiscoveryBindingFactory
import wiring.EnvironmentFactory
import workers.WorkerFactory

/**
 * Application class
 * Init globals
 *
 */
class TimModemApplication : Application(),
    Thread.UncaughtExceptionHandler {
    /**
     * Assigned only at the end of the wiring in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponentImpl

    /**
     * Filled by hand in onCreate from preferencesProvider, not by an injector, so it is usable
     * only after the component is built.
     */
    @Inject
    lateinit var prefs: UserPreferences

    /**
     * Created in onCreate from prefs, and uncaughtException reports to it, so it must exist before
     * that handler can run.
     */
    lateinit var playStoreReview: ReviewPrompter

    /** The review prompter, counting the user's outcomes, as the screens ask for it. */
    fun appState(): ReviewPrompter = playStoreReview

    var lifecycleState: Lifecycle.State =
        Lifecycle.State.CREATED

    /** Data the app keeps in memory for the session; the Wi-Fi improve screens clear it on a failure. */
    val dataCache: MutableMap<String, Any?> = mutableMapOf()

    /**
     * One instance for the whole process, so every caller that pauses or resumes it sees the same
     * state.
     */
    private val modemMonitor = ModemMonitor()

    /** Paused by modem actions while they run (RebootResult, OptimizeChannelResult, HomeFragmentViewModel). */
    fun modemMonitor(): ModemMonitor = modemMonitor

    /** The user's lines (numbers): the settings screen may change them, so MainActivity reloads them when it returns (request 9898). */
    val numberRepository = NumberRepository()

    /**
     * Declared inner so that refresh can read the enclosing application's appComponent.
     */
    inner class NumberRepository {
        /** Reloads the lines from the gateway; GwRepository.getLines stores them on the user. */
        fun refresh(activity: android.app.Activity) {
            // Both subscribe callbacks are empty, so nothing is returned to the caller and an
            // error ends the call silently.
            appComponent.gwRepositoryProvider.get().getLines(true).subscribe({ }, { })
        }
    }

    /** The application's component, as the login asks for it. */
    fun getComponent(): AppComponentImpl = appComponent

    override fun onCreate() {
        super.onCreate()

        // Set first, so code that runs later in onCreate and reads the static instance finds it
        // already set.
        instance = this
        // What the library manifests' FirebaseInitProvider does before onCreate (those manifests are not merged here).
        com.google.firebase.FirebaseApp.initializeApp(this)

        val hookFactory = ModemDiscoveryLambdas(16)
        // Installed before any provider is built, so errors that RxJava cannot deliver to a
        // subscriber go to this callback and not to RxJava's default path.
        RxJavaPlugins.setErrorHandler(DelegatingCallback(hookFactory, 24))

        // Dependency injection graph

        val applicationModule = ApplicationModule(this, 9)
        // A single NetworkModule is shared by the auth API, the session queue and the token
        // factories below.
        val networkModule = NetworkModule()
        val component = AppComponentImpl()
        // Local on purpose: it feeds only newsSource and is not stored on the component.
        val baseProvider: Provider<Any?> = Singletons.cached(BindingFactory(applicationModule, 3))
        // Each assignment below reads component fields set above it, so moving one under a line
        // that uses it would hand that factory an unset provider.
        component.newsSource = Singletons.cached(StringCrypterProvider(baseProvider))
        component.dataRepositoryProvider =
            Singletons.cached(ApplicationProviders(component.newsSource, 7))
        component.contextProvider = Singletons.cached(ApplicationProviders(applicationModule, 6))
        // The SharedPreferences provider stays local and is used only to build the
        // user-preferences provider.
        val storeFactoryProvider: Provider<SharedPreferences> = Singletons.cached(StoreFactory(applicationModule))
        component.preferencesProvider =
            Singletons.cached(UserPreferencesProvider(6, storeFactoryProvider, component.newsSource))
        component.networkProvider =
            Singletons.cached(EnvironmentFactory(component.preferencesProvider, 3))
        component.authApiProvider =
            Singletons.cached(
                ModuleGwApiProviderFactory(networkModule, component.preferencesProvider, component.networkProvider),
            )
        component.gwRepositoryProvider =
            Singletons.cached(
                GatewayRepositoryFactory(component.authApiProvider, component.preferencesProvider, 1),
            )
        // Built from the same factory type and arguments as tokenProvider, but wrapped separately,
        // so the two fields are distinct cached providers.
        component.apiProviderQueue =
            Singletons.cached(
                AuthSessionFactory(networkModule, component.preferencesProvider, component.networkProvider),
            )
        component.interceptorProvider =
            Singletons.cached(CompositeFactory(component.apiProviderQueue, 5))
        component.serviceProvider =
            Singletons.cached(
                ControllerFactory(
                    component.gwRepositoryProvider,
                    component.interceptorProvider,
                    component.networkProvider,
                    component.preferencesProvider,
                ),
            )
        component.utilsProvider =
            Singletons.cached(WifiStateMonitorFactory(component.contextProvider))
        component.modemFilesProvider =
            Singletons.cached(ModemDependencyProvider(component.dataRepositoryProvider, 1))
        // Both this field and configProvider wrap a shared INSTANCE rather than building a new
        // factory.
        component.storageProvider =
            Singletons.cached(ApiSettingsFactory.InstanceHolder.INSTANCE)
        component.configProvider =
            Singletons.cached(ApiLoggerFactory.InstanceHolder.INSTANCE)
        component.sessionProvider =
            Singletons.cached(GwApiProviderFactory(component.preferencesProvider, component.networkProvider))
        component.tokenProvider =
            Singletons.cached(AuthSessionFactory(networkModule, component.preferencesProvider, component.networkProvider))
        component.localApiProvider = Singletons.cached(ApiClientFactory())
        component.dispatcherProvider =
            Singletons.cached(ApiSourceFactory(component.localApiProvider, 0))
        component.retrofitProvider =
            Singletons.cached(ApiProviderFactory(component.storageProvider, 1))
        component.converterProvider = Singletons.cached(DefaultsFactory())
        // Passed unwrapped, so GatewayServiceFactory receives this object directly instead of a
        // cached provider.
        val gatewayDefaults = MonitoringHdmRepositoryProvider()
        component.cacheProvider =
            Singletons.cached(
                GatewayServiceFactory(
                    component.storageProvider,
                    component.configProvider,
                    component.sessionProvider,
                    component.tokenProvider,
                    component.dispatcherProvider,
                    component.retrofitProvider,
                    component.converterProvider,
                    gatewayDefaults,
                    component.gwRepositoryProvider,
                    component.interceptorProvider,
                ),
            )
        // Depends on nine providers set above, including the authentication and session-queue
        // providers, so it must stay after all of them.
        component.modemRepositoryProvider =
            Singletons.cached(
                ModemRepositoryFactory(
                    component.dataRepositoryProvider,
                    component.modemFilesProvider,
                    component.preferencesProvider,
                    component.utilsProvider,
                    component.networkProvider,
                    component.contextProvider,
                    component.localApiProvider,
                    component.authApiProvider,
                    component.apiProviderQueue,
                ),
            )
        // Kept local: it is consumed only by modemDataProvider.
        val discoveryProvider: Provider<Any?> =
            Singletons.cached(
                DiscoveryFactory(
                    component.contextProvider,
                    component.modemRepositoryProvider,
                    component.gwRepositoryProvider,
                    component.modemFilesProvider,
                ),
            )
        component.modemDataProvider =
            Singletons.cached(
                DiscoveryBindingFactory(
                    discoveryProvider,
                    component.modemRepositoryProvider,
                    component.serviceProvider,
                    1,
                ),
            )
        // Reuses the factory type of gwRepositoryProvider, but with the service and dispatcher
        // providers and a different last argument.
        component.analyticsProvider =
            Singletons.cached(
                GatewayRepositoryFactory(component.serviceProvider, component.dispatcherProvider, 0),
            )
        // The context helpers here and the worker binding below are built in a chain from
        // contextProvider and are reachable only through logProvider and backgroundWorkProvider.
        val contextResources = ContextUtilsProvider(component.contextProvider)
        component.logProvider =
            Singletons.cached(CompositeFactory(applicationModule, contextResources))
        val contextFactory = ContextForwardingProvider(component.contextProvider, 5)
        val workBinding = BindingFactory(contextFactory, 1)
        component.backgroundWorkProvider = Singletons.cached(WorkerFactory(workBinding, 8))
        component.improveViewModelProvider =
            Singletons.cached(ModemDependencyProvider(component.serviceProvider, 0))
        // The lambda creates a SingletonDelegate when the provider is first asked, not during
        // startup.
        component.apiProvider = Singletons.cached(Provider { SingletonDelegate() })
        // Published only after every field is filled, so readers of appComponent never see a
        // partly wired graph.
        appComponent = component

        // --- Initialize required dependencies
        prefs = component.preferencesProvider.get()

        // Needs prefs, so it cannot move above the preferences read.
        playStoreReview = ReviewPrompter(prefs)

        // Stats new UUID or get previously generated one from preferences

        var statsId = prefs.statsUuid

        // On first launch the stored id is empty, so a random UUID is created and saved; later
        // launches reuse it, and the stats id stays the same across restarts.
        if (statsId.isEmpty()) {
            statsId = UUID.randomUUID().toString()

            prefs.statsUuid = statsId
        }

        // Runs after the id is settled, so statistics always start with the saved id.
        StatsManager
            .init(statsId, false)

        // Dynamic shortcuts handling

        val shortcutManager =
            getSystemService(SHORTCUT_SERVICE) as ShortcutManager

        // The ids "modem" and "assistenza" name the two shortcuts, and each opens its screen
        // through an ACTION_VIEW intent on a custom-scheme URI.
        val modemShortcut =
            ShortcutInfo
                .Builder(this, "modem")
                .setShortLabel(getString(R.string.shortcut_label_modem))
                .setIcon(
                    Icon.createWithResource(
                        this,
                        R.drawable.ic_shortcut_modem,
                    ),
                ).setIntent(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("appmytimfisso://open/modem"),
                    ),
                ).build()

        val assistanceShortcut =
            ShortcutInfo
                .Builder(this, "assistenza")
                .setShortLabel(getString(R.string.shortcut_label_assistenza))
                .setIcon(
                    Icon.createWithResource(
                        this,
                        R.drawable.ic_shortcut_assistenza,
                    ),
                ).setIntent(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("appmytimfisso://open/assistenza"),
                    ),
                ).build()

        // Setting dynamicShortcuts replaces every dynamic shortcut published before, so each
        // launch republishes exactly these two.
        shortcutManager.dynamicShortcuts = listOf(modemShortcut, assistanceShortcut)

        // ProviderInstaller updates the device's security provider through Google Play services;
        // both failures are only logged, so startup continues with the existing provider.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.error(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.error(e)
        }
    }

    /**
     * One handler per process, given to the end-of-diagnosis screen through the accessor below.
     */
    private val endFlowHandler = EndFlowHandler()

    /** Told by the end-of-diagnosis screen when the flow ends (EndDiagnoseFragment). */
    fun endFlowHandler(): EndFlowHandler = endFlowHandler

    /** The tracker of the activity on screen. */
    fun activityTracker(): appstate.AppStateTracker = appstate.AppStateTracker

    /**
     * Both arguments are ignored; the crash is only passed to the review prompter, which must
     * already be created in onCreate.
     */
    override fun uncaughtException(
        t: Thread,
        e: Throwable,
    ) {
        playStoreReview.handleCrash()
    }

    companion object {
        @JvmStatic
        @get:JvmName("instanceValue")
        lateinit var instance: TimModemApplication
            private set

        /** The same instance, for the callers that ask for it by getInstance() (Kotlin and Java). */
        @JvmStatic
        fun getInstance(): TimModemApplication = instance

        /** The same instance, for the callers that call it as a function. */
        @JvmStatic
        fun instance(): TimModemApplication = instance
    }
}
