package it.ixdevex.centoottantasette.ui.webview.ui

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import app.dispatch2.ModemStateStore
import util.toEitherSingle

internal class WebViewSetupAction(
    private val context: Context,
    private val wideViewPort: Boolean,
) : (WebView) -> Unit {

    override fun invoke(view: WebView) {
        with(view) {
            settings.javaScriptEnabled = true
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            // Clearing the cache, including disk files, and then using LOAD_NO_CACHE makes every
            // page come from the network rather than a stored copy.
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            setDownloadListener(DownloadStartListener(this@WebViewSetupAction.context))

            if (wideViewPort) {
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true
                // Scale 1 is the smallest value, so the page opens fully zoomed out, fitted to the
                // screen width.
                setInitialScale(1)
            }
        }
    }
}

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
