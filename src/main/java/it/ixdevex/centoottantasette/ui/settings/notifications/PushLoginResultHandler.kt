/*
 * Handles the push-registration result: a success records a first-activation analytics action, and
 * a failure is dropped with no logging or retry.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import analytics.Analytics

import it.ixdevex.centoottantasette.model.apigw.response.GetRegistrationResponse

import kotlin.jvm.functions.Function1

import results.ApiResult

import tracking.PushActionIdentifier

/**
 * A single shared instance, since an object holds no state.
 */
private object PushLoginResultHandler : Function1<ApiResult<Throwable, GetRegistrationResponse>, Unit> {
    override fun invoke(result: ApiResult<Throwable, GetRegistrationResponse>) {
        when (result) {
            is ApiResult.Success -> {
                Analytics.trackAction(PushActionIdentifier.FIRST_ACTIVATION)
            }
            is ApiResult.Failure -> {
                // Failures are ignored
            }
        }
    }
}
