/*
 * Builds the state a WebView screen renders: one ScreenState of callbacks for the header, the
 * WebView and a navigation bar, exposed read-only through uiState. The flow starts from do-nothing
 * defaults, and init replaces them at once with working handlers. The geolocation handlers share
 * currentUrl and geolocationCallback: the prompt handler stores both and launches the permission
 * request, and the permission result hands them back to the WebView. finishWithAuthResult ends a
 * login flow by returning the redirect URL, and the codes parsed from it, to the calling activity.
 */
package it.ixdevex.centoottantasette.ui.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import app.dispatch2.ModemStateStore

import app.ui.components.BaseWebViewClient

import androidx.activity.result.ActivityResultLauncher

import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebViewViewModel(
    private val apiGwRepository: GwRepository,
    private val wifiInfoProvider: WifiStateMonitor
) : BaseViewModel() {

    /**
     * Every behaviour is a lambda that takes the Activity or Context as an argument, so the view
     * model gets the Activity only when a callback runs.
     */
    data class ScreenState(
        val header: Header,
        val webview: WebViewParams,
        val navigationBar: NavigationBar,
        val onPopupButtonClicked: (Context, String, Any?) -> Unit
    ) {
        /**
         * No-argument form with do-nothing handlers, an empty title and URL, a hidden bar and no
         * URL override; it is only the flow's first value before init replaces it.
         */
        constructor() : this(
            header = Header(
                title = { "" }
            ),
            webview = WebViewParams(
                url = { "" },
                setCookie = {},
                onLocationPermissionResult = {},
                onWebViewGeolocationPermissionsShowPrompt = { _, _, _, _ -> },
                onPageStarted = { _, _ -> },
                onShouldOverrideUrlLoading = { _, _ -> false },
                onReceivedError = { _, _ -> },
                onReceivedHttpError = { _, _ -> },
                onReceivedSslError = BaseWebViewClient.OnWebViewReceivedSslError()
            ),
            navigationBar = NavigationBar(
                isShown = { false },
                onShareClick = { _, _ -> },
            ),
            onPopupButtonClicked = { _, _, _ -> }
        )

        /**
         * Prints with a "Data" prefix instead of the class name, and lambdas print as their
         * runtime object strings.
         */
        override fun toString(): String =
            "Data(header=$header, webview=$webview, navigationBar=$navigationBar, onPopupButtonClicked=$onPopupButtonClicked)"
    }

    data class Header(
        val title: (Activity) -> String
    )

    data class WebViewParams(
        val url: (Activity) -> String,
        val setCookie: (Activity) -> Unit,
        val onLocationPermissionResult: (isGranted: Boolean) -> Unit,
        val onWebViewGeolocationPermissionsShowPrompt: (
            context: Context,
            origin: String,
            allow: GeolocationPermissions.Callback,
            ask: ActivityResultLauncher<String>
        ) -> Unit,
        val onPageStarted: (context: Activity, url: String) -> Unit,
        val onShouldOverrideUrlLoading: (context: Activity, request: WebResourceRequest) -> Boolean,
        val onReceivedError: (request: WebResourceRequest, error: WebResourceError) -> Unit,
        val onReceivedHttpError: (request: WebResourceRequest, errorResponse: WebResourceResponse) -> Unit,
        val onReceivedSslError: BaseWebViewClient.OnWebViewReceivedSslError
    ) {
        override fun toString(): String =
            "WebView(url=$url, setCookie=$setCookie, onLocationPermissionResult=$onLocationPermissionResult" +
                ", onWebViewGeolocationPermissionsShowPrompt=$onWebViewGeolocationPermissionsShowPrompt, onPageStarted=$onPageStarted" +
                ", onShouldOverrideUrlLoading=$onShouldOverrideUrlLoading, onReceivedError=$onReceivedError, onReceivedHttpError=$onReceivedHttpError" +
                ", onReceivedSslError=$onReceivedSslError)"
    }

    data class NavigationBar(
        val isShown: (Activity) -> Boolean,
        val onShareClick: (Context, String) -> Unit,
    )

    /**
     * Read once, when the view model is created; the field keeps the object read at that time.
     */
    val config: Config = ModemStateStore.configState.get()
    /**
     * Both onPageStarted and the geolocation prompt set this, so whichever ran last supplies the
     * origin passed to the geolocation callback.
     */
    var currentUrl: String? = null
    /**
     * Kept between the WebView prompt and the permission result, and never cleared, so a later
     * result goes to the last stored callback.
     */
    var geolocationCallback: GeolocationPermissions.Callback? = null

    private val _uiState = MutableStateFlow(ScreenState())
    val uiState = _uiState.asStateFlow()

    init {
        // Replaces the defaults right after the flow is created, so collectors normally see only
        // these handlers.
        _uiState.value = ScreenState(
            header = Header(
                title = { activity -> activity.title.toString() }
            ),
            webview = WebViewParams(
                url = { activity -> activity.intent.dataString.orEmpty() },
                setCookie = { _ -> CookieManager.getInstance().flush() },
                onLocationPermissionResult = { isGranted ->
                    geolocationCallback?.invoke(currentUrl, isGranted, false)
                },
                onWebViewGeolocationPermissionsShowPrompt = { _, origin, callback, ask ->
                    currentUrl = origin
                    geolocationCallback = callback
                    ask.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                },
                onPageStarted = { _, url -> currentUrl = url },
                onShouldOverrideUrlLoading = { _, _ -> false },
                onReceivedError = { _, _ -> },
                onReceivedHttpError = { _, _ -> },
                onReceivedSslError = BaseWebViewClient.OnWebViewReceivedSslError({ false }, { _, _, _ -> })
            ),
            navigationBar = NavigationBar(
                isShown = { true },
                onShareClick = { context, url ->
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, url)
                    context.startActivity(Intent.createChooser(shareIntent, null))
                },
            ),
            onPopupButtonClicked = { _, _, _ -> }
        )
    }

    fun finishWithAuthResult(context: Activity?, target: String){
        // The redirect itself is the result's data (the consumer login reads its code query parameter).
        val intent = Intent().setData(Uri.parse(target))
        // Pulls the auth code and state out of a redirect URL. For "...?code=abc&remember=xyz"
        // this gives auth_code "abc" and state_code "xyz". The code runs up to the next '&' or the
        // end, so a URL ending in "code=abc" gives auth_code "abc" too.
        val authCodeRe = Regex("(?<=code=)[^&]+")
        val authCodeMatchResult = authCodeRe.find(input = target)
        val value = authCodeMatchResult?.value

        // Takes everything after "&remember=" up to the end of the URL, so "...&remember=xyz&x=1"
        // gives state "xyz&x=1". A URL where remember comes first, right after '?', gives no
        // state.
        val authStateRe = Regex("(?<=&remember=).+?\$")
        val stateCodeMatchResult = authStateRe.find(input = target)
        val state = stateCodeMatchResult?.value
        // Each extra is added only when its pattern matched, so the caller must allow for
        // auth_code or state_code being absent.
        value?.let {
            intent.putExtra("auth_code", value)
        }
        state?.let {
            intent.putExtra("state_code", state)
        }
        // The result is set before finish so the caller receives RESULT_OK with the intent. When
        // context is null, neither call happens, though the URL has still been parsed.
        context?.setResult(Activity.RESULT_OK, intent)
        context?.finish()
    }
}
