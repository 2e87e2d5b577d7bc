package it.ixdevex.centoottantasette.ui.webview.ui

import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import app.dispatch2.ModemStateStore
import functional.Either
import logging.Logger

// Maps the push registration result to the login call, or to a failed result.
internal class PushRegistrationHandler(
    private val repository: GwRepository,
    private val sendLines: Boolean,
) : (Either<*, *>) -> io.reactivex.Single<*> {

    override fun invoke(either: Either<*, *>): io.reactivex.Single<*> =
        when (either) {
            is Either.Success -> {
                Logger.log("Push notification registration OK")
                repository.prefs.setPushRegistered(true)
                // The body with lines is sent only when both the stored preference and sendLines
                // are true. Both branches post to the same endpoint.
                if (repository.prefs.pushLinesEnabled && sendLines) {
                    repository.api.registerPushLoginLines(
                        "api/push/notification/login",
                        PushNotificationBodies.getBodyWithLines(
                            ModemStateStore.loginBody.get() as PushNotificationBodies.PushNotificationLoginBody,
                            ModemStateStore.lines,
                        ),
                    ).toApiGwEitherSingle()
                } else {
                    repository.api.registerPushLogin(
                        "api/push/notification/login",
                        ModemStateStore.loginBody.get() as PushNotificationBodies.PushNotificationLoginBody,
                    ).toApiGwEitherSingle()
                }
            }
            is Either.Failure -> {
                Logger.log("Push notification registration failed")
                repository.prefs.setPushRegistered(false)
                // The failure carries PushRegistrationException in place of the original error,
                // which is dropped.
                io.reactivex.Single.just(Either.Failure(GwRepository.PushRegistrationException))
            }
        }
}
