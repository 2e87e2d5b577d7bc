/*
 * Runs a one-time tracking call, then refreshes state each time the lifecycle reaches RESUMED. On
 * each refresh it re-reads the system notification setting into the view model, then fetches push
 * consents for a logged-in user or refreshes alerts otherwise. Checking again on every resume
 * picks up changes the user made in the system settings while away.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import functional.Either
import helpers.applySchedulers
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.NotificationsTrack
import app.util.ComponentFactory
import viewmodel.UserNotificationsViewModel

@Composable
internal fun SettingsNotificationLaunchEffect(
    lifecycleOwner: LifecycleOwner,
    viewModel: UserNotificationsViewModel,
    context: Context
) {
    // LaunchedEffect(Unit) starts this block only once per entry into composition. The inner
    // launch uses the effect's scope, so it is cancelled when this composable leaves.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(NotificationsTrack)
        // repeatOnLifecycle suspends until the lifecycle is destroyed. It cancels its block when
        // the lifecycle drops below RESUMED and restarts it on the next resume.
        launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                // update applies the copy against the latest state value, so other fields are kept
                // as they are.
                viewModel.state.update {
                    it.copy(isNotificationEnabled = isEnabled)
                }
                if (viewModel.user.isLoggedIn()) {
                    val generalApiRepository = viewModel.generalApiRepository
                    val uuid = viewModel.pushNotificationLoginBody.uuid

                    // No request is sent while the API is unavailable; an error result is emitted instead
                    val consents = if (!generalApiRepository.isApiUnavailable()) {
                        val gatewayApi = generalApiRepository.gatewayApi.api
                        gatewayApi.getConsents(
                            param = "api/push/notification/consents/$uuid"
                        ).toApiGwEitherSingle()
                    } else {
                        // The Left reaches onConsentsLoaded through doOnSuccess, so the view model
                        // sees an unavailable API as a failed result rather than through
                        // onConsentsError.
                        Single.just(Either.Left(Exception()))
                    }
                    // The callbacks run in this order: loading, then loaded or error, then
                    // completed. The view model holds the disposable, so leaving RESUMED does not
                    // cancel the request, and each resume starts a new one.
                    viewModel.addDisposable(
                        consents
                            .doOnSubscribe { viewModel.onConsentsLoading() }
                            .doOnSuccess { viewModel.onConsentsLoaded(it) }
                            .doOnError { viewModel.onConsentsError(it) }
                            .doFinally { viewModel.onConsentsCompleted() }
                            .applySchedulers()
                            .subscribe()
                    )
                } else {
                    viewModel.refreshAlerts()
                }
            }
        }
    }
}
