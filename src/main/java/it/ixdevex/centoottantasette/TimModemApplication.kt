package it.ixdevex.centoottantasette

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import androidx.activity.compose.i
import androidx.compose.animation.core.o1_2
import androidx.compose.animation.core.y2_2
import androidx.compose.foundation.gestures.snapping.c_2
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.text.u0_2
import androidx.compose.material.ripple.f_2
import androidx.compose.ui.platform.b2_2
import androidx.compose.ui.platform.e1_2
import androidx.lifecycle.Lifecycle
import app.api.ApiLoggerFactory
import app.api.ApiSettingsFactory
import app.di.AppComponentImpl
import app.di.ModemApiFactory
import app.dispatch2.DelegatingCallback
import app.faults.GatewayRepositoryFactory
import app.modem3.ApiSourceFactory
import app.modem3.ModemRepositoryFactory
import app.preferences.UserPreferences
import app.tls.GatewayServiceFactory
import app.util.DefaultsFactory
import bindings.BindingFactory
import clients.ApiClientFactory
import com.adobe.marketing.mobile.launch.rulesengine.json.d_2
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.sessions.m0_2
import com.google.firebase.sessions.z_2
import controllers.ControllerFactory
import discovery.DiscoveryFactory
import factories.CompositeFactory
import factories.StoreFactory
import hooks.GlobalHooks
import inject.Singletons
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.ui.modem.section.improve.ModemDependencyProvider
import it.ixdevex.centoottantasette.utils.ReviewPrompter
import it.ixdevex.centoottantasette.utils.WifiStateMonitorFactory
import java.util.UUID
import javax.inject.Inject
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
    lateinit var appComponent: AppComponentImpl

    @Inject
    lateinit var prefs: UserPreferences

    lateinit var playStoreReview: ReviewPrompter

    private var lifecycleState: Lifecycle.State =
        Lifecycle.State.CREATED

    override fun onCreate() {
        super.onCreate()

        instance = this

        val hookFactory = o1_2(16)
        GlobalHooks.handler = DelegatingCallback(hookFactory, 24)

        // Dependency injection graph

        val applicationModule = m0_2(this, 9)
        val networkModule = i()
        val component = AppComponentImpl()
        val baseProvider = Singletons.cached(BindingFactory(applicationModule, 3))
        component.secureKeyStoreProvider = Singletons.cached(y2_2(baseProvider))
        component.encryptedFileStoreProvider =
            Singletons.cached(c_2(component.secureKeyStoreProvider, 7))
        component.contextProvider = Singletons.cached(c_2(applicationModule, 6))
        val storeFactoryProvider = Singletons.cached(StoreFactory(applicationModule))
        component.preferencesProvider =
            Singletons.cached(f_2(6, storeFactoryProvider, component.secureKeyStoreProvider))
        component.apiEnvironmentProvider =
            Singletons.cached(EnvironmentFactory(component.preferencesProvider, 3))
        component.gatewayApiProvider =
            Singletons.cached(
                d_2(networkModule, component.preferencesProvider, component.apiEnvironmentProvider),
            )
        component.gwRepositoryProvider =
            Singletons.cached(
                GatewayRepositoryFactory(component.gatewayApiProvider, component.preferencesProvider, 1),
            )
        component.modemApiProvider =
            Singletons.cached(
                ModemApiFactory(networkModule, component.preferencesProvider, component.apiEnvironmentProvider),
            )
        component.modemApiSourceProvider =
            Singletons.cached(CompositeFactory(component.modemApiProvider, 5))
        component.gatewayControllerProvider =
            Singletons.cached(
                ControllerFactory(
                    component.gwRepositoryProvider,
                    component.modemApiSourceProvider,
                    component.apiEnvironmentProvider,
                    component.preferencesProvider,
                ),
            )
        component.wifiStateMonitorProvider =
            Singletons.cached(WifiStateMonitorFactory(component.contextProvider))
        component.modemFilesProvider =
            Singletons.cached(ModemDependencyProvider(component.encryptedFileStoreProvider, 1))
        component.apiSettingsProvider =
            Singletons.cached(ApiSettingsFactory.InstanceHolder.INSTANCE)
        component.apiLoggerProvider =
            Singletons.cached(ApiLoggerFactory.InstanceHolder.INSTANCE)
        component.sessionStoreProvider =
            Singletons.cached(b2_2(component.preferencesProvider, component.apiEnvironmentProvider))
        component.tokenStoreProvider =
            Singletons.cached(z_2(4, component.preferencesProvider, component.apiEnvironmentProvider))
        component.localApiProvider = Singletons.cached(ApiClientFactory())
        component.localApiSourceProvider =
            Singletons.cached(ApiSourceFactory(component.localApiProvider, 0))
        component.settingsSourceProvider =
            Singletons.cached(ApiSourceFactory(component.apiSettingsProvider, 1))
        component.defaultsProvider = Singletons.cached(DefaultsFactory())
        val gatewayDefaults = f2_2()
        component.gatewayServiceProvider =
            Singletons.cached(
                GatewayServiceFactory(
                    component.apiSettingsProvider,
                    component.apiLoggerProvider,
                    component.sessionStoreProvider,
                    component.tokenStoreProvider,
                    component.localApiSourceProvider,
                    component.settingsSourceProvider,
                    component.defaultsProvider,
                    gatewayDefaults,
                    component.gwRepositoryProvider,
                    component.modemApiSourceProvider,
                ),
            )
        component.modemRepositoryProvider =
            Singletons.cached(
                ModemRepositoryFactory(
                    component.encryptedFileStoreProvider,
                    component.modemFilesProvider,
                    component.preferencesProvider,
                    component.wifiStateMonitorProvider,
                    component.apiEnvironmentProvider,
                    component.contextProvider,
                    component.localApiProvider,
                    component.gatewayApiProvider,
                    component.modemApiProvider,
                ),
            )
        val discoveryProvider =
            Singletons.cached(
                DiscoveryFactory(
                    component.contextProvider,
                    component.modemRepositoryProvider,
                    component.gwRepositoryProvider,
                    component.modemFilesProvider,
                ),
            )
        component.modemDiscoveryProvider =
            Singletons.cached(
                DiscoveryBindingFactory(
                    discoveryProvider,
                    component.modemRepositoryProvider,
                    component.gatewayControllerProvider,
                    1,
                ),
            )
        component.controllerSourceProvider =
            Singletons.cached(
                GatewayRepositoryFactory(component.gatewayControllerProvider, component.localApiSourceProvider, 0),
            )
        val contextResources = u0_2(component.contextProvider)
        component.contextResourcesProvider =
            Singletons.cached(CompositeFactory(applicationModule, contextResources))
        val contextFactory = e1_2(component.contextProvider, 5)
        val workBinding = BindingFactory(contextFactory, 1)
        component.backgroundWorkProvider = Singletons.cached(WorkerFactory(workBinding, 8))
        component.improveSectionProvider =
            Singletons.cached(ModemDependencyProvider(component.gatewayControllerProvider, 0))
        appComponent = component

        // --- Initialize required dependencies
        prefs = component.preferencesProvider.get()

        playStoreReview = ReviewPrompter(prefs)

        // Stats new UUID or get previously generated one from preferences

        var statsId = prefs.statsUuid

        if (statsId.isEmpty()) {
            statsId = UUID.randomUUID().toString()

            prefs.statsUuid = statsId
        }

        StatsManager
            .init(statsId, false)

        // Dynamic shortcuts handling

        val shortcutManager =
            getSystemService(SHORTCUT_SERVICE) as ShortcutManager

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

        shortcutManager.dynamicShortcuts = listOf(modemShortcut, assistanceShortcut)

        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.error(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.error(e)
        }
    }

    override fun uncaughtException(
        t: Thread,
        e: Throwable,
    ) {
        playStoreReview.handleCrash()
    }

    companion object {
        lateinit var instance: TimModemApplication
            private set
    }
}
