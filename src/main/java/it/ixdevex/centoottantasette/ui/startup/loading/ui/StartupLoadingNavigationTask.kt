/*
 * Reads the current uiEvent once and runs the matching action. LoginSuccess does nothing,
 * ShowLoginError shows a popup, Done schedules a checkup and redirects to main, and
 * ConfigureOmniture sets up analytics. Nothing records which events were handled, so each call
 * repeats the action for whatever event the state holds.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import android.app.Application
import android.content.Context

import androidx.compose.runtime.State

import tracking.ExtensionsRegisteredCallback
import app.tracking.LifecycleTracker
import app.tracking.StartTrack
import app.util.ComponentFactory

import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.adobe.marketing.mobile.signal.internal.SignalExtension
import com.adobe.marketing.mobile.userprofile.UserProfileExtension

import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel.StartupLoadingData
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel.StartupLoadingEvent
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider

/** Launched effect 2: execute one-time navigation and analytics side effects. */
fun StartupLoadingNavigationTask(
    viewModel: StartupLoadingViewModel,
    appContext: Context,
    application: Application?,
    sendAgreementsAcceptedTrack: Boolean,
    setupLoadingData: State<StartupLoadingData>,
) {
    when (val event = setupLoadingData.value.uiEvent) {
        is StartupLoadingEvent.LoginSuccess -> Unit

        is StartupLoadingEvent.ShowLoginError -> viewModel.showPopup(event.popup, true)

        is StartupLoadingEvent.Done -> {
            // The checkup uses the time stored in prefs and is scheduled before the redirect
            // starts.
            CheckupNotificationProvider.scheduleCheckup(appContext, viewModel.prefs.checkupNotificationTime)
            StartupLoadingViewModel.redirectToMain(appContext)
        }

        is StartupLoadingEvent.ConfigureOmniture -> {
            // Without an Application the whole branch is skipped: no extensions are registered,
            // the queue is left untouched and no start tracks are sent.
            if (application != null) {
                MobileCore.setApplication(application)
                MobileCore.setLogLevel(LoggingMode.ERROR)
                MobileCore.registerExtensions(
                    listOf(
                        AnalyticsExtension::class.java,
                        LifecycleExtension::class.java,
                        IdentityExtension::class.java,
                        SignalExtension::class.java,
                        UserProfileExtension::class.java,
                    ),
                    ExtensionsRegisteredCallback(event.appId),
                )
                // collecting is set before the queue is flushed. Each queued event goes to
                // MobileCore.dispatchEvent in list order, then the list is cleared, so a later
                // call finds it empty unless new events arrive.
                LifecycleTracker.collecting = true
                // Events queued before the configuration are sent now.
                val pendingEvents = LifecycleTracker.pendingEvents
                for (pendingEvent in pendingEvents) {
                    MobileCore.dispatchEvent(pendingEvent)
                }
                pendingEvents.clear()
                // The terms-accepted track is sent only when the caller asks for it, and always
                // before appStart.
                if (sendAgreementsAcceptedTrack) {
                    ComponentFactory.trackError(StartTrack.StartTermsTrack.acceptTerms)
                }
                ComponentFactory.trackError(StartTrack.appStart)
            }
        }
    }
}
