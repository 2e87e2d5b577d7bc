package it.ixdevex.centoottantasette.ui.webview.ui

import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import app.dispatch2.ModemStateStore
import util.toEitherSingle

// Maps the push registration result to the login call, or to a failed result.
internal class PushRegistrationHandler(
    private val repository: GwRepository,
    private val sendLines: Boolean,
) : (s6.a_2<*, *>) -> io.reactivex.Single<*> {

    override fun invoke(either: s6.a_2<*, *>): io.reactivex.Single<*> =
        when (either) {
            is s6.a_2.b_2 -> {
                ns.a_2.a.a("Push notification registration OK")
                repository.preferences.setPushRegistered(true)
                // The body with lines is sent only when both the stored preference and sendLines
                // are true. Both branches post to the same endpoint.
                if (repository.preferences.pushLinesEnabled && sendLines) {
                    repository.gatewayApi.postLoginWithLines(
                        "api/push/notification/login",
                        PushNotificationBodies.getBodyWithLines(
                            ModemStateStore.loginBody.get() as PushNotificationBodies.PushNotificationLoginBody,
                            ModemStateStore.lines,
                        ),
                    ).toEitherSingle()
                } else {
                    repository.gatewayApi.postLogin(
                        "api/push/notification/login",
                        ModemStateStore.loginBody.get() as PushNotificationBodies.PushNotificationLoginBody,
                    ).toApiGwEitherSingle()
                }
            }
            is s6.a_2.a_3 -> {
                ns.a_2.a.a("Push notification registration failed")
                repository.preferences.setPushRegistered(false)
                // The failure carries PushRegistrationException in place of the original error,
                // which is dropped.
                io.reactivex.Single.just(s6.a_2.a_3(GwRepository.PushRegistrationException))
            }
        }
}
