/*
 * Runs the startup loading screen and performs its web login. On creation it fills in the
 * push-notification login body and records whether biometric hardware is present, then renders the
 * view model's loading states and reacts to its events. On GoHome it loads an authorization page
 * in a WebView, with a PKCE challenge derived from this instance's codeVerifier, and fills stored
 * credentials into the login form. It catches the redirect, takes the authorization code and hands
 * it with the same verifier to viewModel.authenticate. A 15-second timeout, a flag shared with the
 * WebView client, and popup and biometric callbacks decide whether it retries, restarts or moves
 * on.
 */
package it.ixdevex.centoottantasette.ui.startup.loading

import auth.ClientConfig
import auth.TokensProvider
import base.BaseFragment
import common.OpenFragmentAction
import common.StringUtils
import config.ConfigStore
import device.NetworkChecker
import di.AppComponent
import events.EventBus
import factory.ViewModelFactory
import handlers.ViewStateHandler
import logging.Logger
import preferences.AppPreferences
import security.AuthStateStore
import session.SessionManager
import tracking.AnalyticsHolder
import tracking.AppEvent
import tracking.TrackerCallback
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.login.fingerprint.BiometricsFragment
import it.ixdevex.centoottantasette.utils.AnalyticsUtils
import it.ixdevex.centoottantasette.utils.Result2
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.adobe.marketing.mobile.signal.internal.SignalExtension
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Implementing BiometricsFragment.AuthListener is how biometric prompt outcomes reach onResult
 * below.
 */
class StartupLoadingFragment :
    BaseFragment(),
    BiometricsFragment.AuthListener {
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var authStateStore: AuthStateStore

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var modemFiles: ModemFiles

    @Inject
    lateinit var configStore: ConfigStore

    @Inject
    lateinit var gwRepository: GwRepository

    @Inject
    lateinit var tokensProvider: TokensProvider

    // PKCE code verifier: 32 random bytes, URL-safe Base64 without padding
    private val codeVerifier: String =
        SecureRandom().let { random ->
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            // The verifier is created once per fragment instance, so showLoginPage hashes the same
            // value that authenticate later sends. 32 bytes encode to 43 characters because
            // padding is dropped.
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

    /**
     * Only the timeout task sets this to true. After that, both shouldOverrideUrlLoading overloads
     * return false and stop catching the redirect.
     */
    private var loginInProgress = false

    /**
     * The timeout task runs on this Timer's own background thread. A redirect or onDestroy cancels
     * the timer.
     */
    private val timeoutTimer = Timer()

    /**
     * The view model is created lazily on first access through the factory, which is why
     * onCreateView touches viewModel once.
     */
    private val viewModelDelegate = viewModels<StartupLoadingFragmentViewModel> {
        ViewModelFactory<StartupLoadingFragmentViewModel>(this)
    }

    override val viewModel: StartupLoadingFragmentViewModel
        get() = viewModelDelegate.value

    private val uiHelper by lazy {
        OpenFragmentAction(this)
    }

    /**
     * Injection runs at construction, before any lifecycle callback, so the lateinit fields are
     * set before onCreateView reads prefs.
     */
    init {
        AppComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_startup_loading, container, false)
        val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The cast throws ClassCastException if Session holds another PushNotificationBodies
        // subtype.
        val pushNotificationRegisterBody =
            Session.pushNotificationLoginData.get() as PushNotificationBodies.PushNotificationLoginBody
        pushNotificationRegisterBody.uuid = prefs.uuid
        pushNotificationRegisterBody.registrationId = prefs.registrationId
        pushNotificationRegisterBody.appVersion = "8.25"
        pushNotificationRegisterBody.osVersion = Build.VERSION.RELEASE
        pushNotificationRegisterBody.deviceModel = Build.MODEL
        pushNotificationRegisterBody.deviceBrand = Build.MANUFACTURER
        pushNotificationRegisterBody.mobileOperatorNtw = tm.networkOperatorName
        // Stores "Y" or "N" depending on whether the device has notifications enabled.
        pushNotificationRegisterBody.osNotification =
            if (NetworkChecker(requireContext()).isNotificationEnabled()) "Y" else "N"
        // make sure the view model is created
        viewModel
        val biometricAvailabilityCheck = BiometricAvailabilityCheck(requireContext())
        // Any exception from the availability check is caught into a Failure instead of escaping
        // onCreateView. The stored flag then comes from getOrDefault with false as the default.
        val biometricAvailability =
            try {
                Result2.Success(biometricAvailabilityCheck())
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        Session.isBiometricHardwareAvailable = biometricAvailability.getOrDefault(def = false)
        // The comparison with true also treats a null flag as no hardware, so ConfigureUI is
        // posted only for a confirmed true.
        if (Session.isBiometricHardwareAvailable == true) {
            EventBus.post(AppEvent.ConfigureUI)
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both streams are subscribed only once the view exists, because setUiState calls
        // requireView and both handlers use the navigator.
        compositeDisposable.add(
            viewModel.loadingStates
                .subscribe(this::setUiState),
        )
        compositeDisposable.add(
            viewModel.events
                .subscribe(this::showUiEvent),
        )
    }

    private fun showUiEvent(event: StartupLoadingFragmentViewModel.ViewModelEvent) {
        when (event) {
            is StartupLoadingFragmentViewModel.ViewModelEvent.Dismiss -> navigator().restart()
            // The analytics platform is set from prefs before navigation, so tracking after goNext
            // already carries it.
            StartupLoadingFragmentViewModel.ViewModelEvent.GoNext -> {
                // set analytics platform
                AnalyticsUtils.setPlatform(requireContext(), prefs.platform)
                navigator().goNext()
            }

            StartupLoadingFragmentViewModel.ViewModelEvent.GoHome -> showLoginPage()
            is StartupLoadingFragmentViewModel.ViewModelEvent.ShowLoginError -> navigator().showPopup(event.popup)
            is StartupLoadingFragmentViewModel.ViewModelEvent.ConfigureOmniture -> {
                // If the fragment has no activity, the whole event is dropped and
                // isOmnitureConfigured stays unchanged.
                activity?.let { act ->
                    val appId = event.appId
                    MobileCore.setApplication(act.application)
                    MobileCore.setLogLevel(LoggingMode.ERROR)
                    MobileCore.registerExtensions(
                        listOf(
                            AnalyticsExtension::class.java,
                            LifecycleExtension::class.java,
                            IdentityExtension::class.java,
                            SignalExtension::class.java,
                            UserProfileExtension::class.java,
                        ),
                        TrackerCallback(appId),
                    )
                    // The flag is set before the pending queue is flushed. The flush posts the
                    // queued events in iteration order and then empties the queue.
                    AnalyticsHolder.isOmnitureConfigured = true
                    AnalyticsHolder.pendingActionsQueue.run {
                        forEach { EventBus.post(it) }
                        clear()
                    }
                    // UpdateFlowCompleted is posted only when the fragment was opened with the
                    // "agreement" argument set to true. AnalyticsReady is always posted last.
                    if (arguments?.getBoolean("agreement") == true) {
                        EventBus.post(AppEvent.UpdateFlowCompleted)
                    }
                    EventBus.post(AppEvent.AnalyticsReady)
                }
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Each call builds a new authorization URL and
     * schedules a new timeout on timeoutTimer.
     */
    private fun showLoginPage() {
        context?.let {
            val ec = Session.config.get().errorMessages
            requireView().findViewById<TextView>(R.id.loadingText)
                .setText(R.string.loading_authentication_wait)
            val webViewCaring = WebView(it)
            webViewCaring.webViewClient = LoginWebViewClient()
            webViewCaring.settings.javaScriptEnabled = true
            val configUrls = Session.config.get().configUrls
            val baseUrl = configUrls.webAuthUrl + "?"
            val clientId = "&client_id=${ClientConfig.app.first}"
            val redirectUrl = "&redirect_uri=${configUrls.webAuthRedirectUrl}"
            // Nonce and state are each 5 random alphanumeric characters, drawn fresh on every
            // call.
            val nonce = "&nonce=${randomString()}"
            val state = "&state=${randomString()}"
            // The code challenge is the SHA-256 digest of the ASCII verifier in URL-safe Base64
            // without padding. The 32-byte digest gives 43 characters, matching
            // code_challenge_method=S256 in the URL.
            val bytes = codeVerifier.toByteArray(charset("US-ASCII"))
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(bytes, 0, bytes.size)
            val codeChallenge =
                Base64.encodeToString(
                    digest.digest(),
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
                )
            // baseUrl ends in "?", and RESPONSE_TYPE has no leading "&" while every later
            // parameter does. The query therefore starts with response_type=code and each further
            // parameter is joined by "&".
            val url =
                "$baseUrl$RESPONSE_TYPE$clientId$redirectUrl$nonce$state&code_challenge=$codeChallenge&code_challenge_method=S256&prompt=login&scope=openid%20phone%20profile%20address%20email"
            Logger.logger.e("Authentication url: $url")
            webViewCaring.loadUrl(url)
            // If no redirect cancels the timer within 15000 ms, the task blocks further redirect
            // handling and wipes the stored email, password and biometric setting. It then shows
            // an error popup whose "login_required" action onPopupAction turns into a restart.
            timeoutTimer.schedule(
                object : TimerTask() {
                    override fun run() {
                        loginInProgress = true
                        prefs.let {
                            it.email = ""
                            it.password = ""
                            it.biometricSetting = false
                        }
                        viewModel.showPopup(
                            Popup.singleError(
                                ec[ErrorMessages.ItemKey.generic_err1],
                                action = "login_required",
                            ),
                        )
                    }
                },
                15000,
            )
        }
    }

    /**
     * The inner class reads the fragment's prefs, timeoutTimer, codeVerifier and loginInProgress
     * directly.
     */
    private inner class LoginWebViewClient : WebViewClient() {
        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
            // Credentials are injected only on pages whose URL starts with the apiGw base, and
            // only when both email and password are stored.
            if (url?.startsWith(Session.config.get().configUrls.apiGw) == true) {
                if (prefs.email.isNotEmpty() && prefs.password.isNotEmpty()) {
                    // JSONObject.quote turns each value into a quoted, escaped JavaScript string
                    // literal, so a quote in a password cannot end the literal early.
                    val javascript =
                        "javascript:document.getElementById('caringLoginEmail').value=${JSONObject.quote(prefs.email)};" +
                            "document.getElementById('caringLoginPwd').value=${JSONObject.quote(prefs.password)};" +
                            "document.getElementById('caringLoginForm').submit();"

                    // clean prefs
                    prefs.let {
                        // The stored credentials are cleared before the script runs, so they are
                        // filled into the form at most once.
                        it.email = ""
                        it.password = ""
                    }
                    // inject javascript
                    view?.evaluateJavascript(javascript, JavascriptResultCallback())
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?,
        ) {
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * The regex takes the text after "code=" up to the next "&". For example,
         * "...?code=abc123&state=xY9" yields abc123.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            if (!loginInProgress) {
                if (request?.url.toString().contains(
                        Session.config.get().configUrls.webAuthRedirectUrl,
                    )
                ) {
                    val regex = "(?<=code=)[^&]+".toRegex()
                    val loc = regex.find(request?.url.toString())?.value
                    // The timer is cancelled before authenticating so the timeout popup cannot
                    // follow a successful redirect.
                    timeoutTimer.cancel()
                    loc?.let {
                        viewModel.authenticate(it, codeVerifier)
                    }
                    // Returning true stops the WebView from loading the redirect target. If no
                    // code is found, nothing is authenticated.
                    return true
                }
                return false
            }
            return false
        }

        /**
         * This String overload applies the same redirect handling. Any other URL containing "http"
         * is loaded explicitly into the same view.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?,
        ): Boolean {
            if (loginInProgress) {
                return false
            }
            if (url.toString().contains(
                    Session.config.get().configUrls.webAuthRedirectUrl,
                )
            ) {
                val regex = "(?<=code=)[^&]+".toRegex()
                val loc =
                    regex.find(url.toString())?.value
                timeoutTimer.cancel()
                loc?.let {
                    viewModel.authenticate(it, codeVerifier)
                    return true
                }
                return true
            } else if (url != null) {
                if (url.contains("http")) {
                    view?.loadUrl(url)
                }
            }
            // Every non-redirect URL returns true, so the WebView never loads it on its own. A URL
            // without "http" is therefore not loaded at all.
            return true
        }
    }

    override fun onPopupAction(
        result: Any?,
        action: String,
    ) {
        // StringUtils.checkAction runs before any branch, so it sees every action, including
        // unknown ones.
        StringUtils.checkAction(this, action)
        when (action) {
            // restart case
            "login_required" -> navigator().restart()

            // biometrics case
            "fingerprint_never",
            "fingerprint_yes",
            "fingerprint_no",
            -> {
                // The biometric answer is saved together with the view model's current network
                // state. Pushing GoNext onto eventSubject then continues the startup flow.
                viewModel.apply {
                    AuthStateStore.saveBiometricsStatus(
                        networkState = networkState,
                        answer = action,
                    )
                    // go next
                    eventSubject.onNext(StartupLoadingFragmentViewModel.ViewModelEvent.GoNext)
                }
            }

            // generic
            else -> {
                // Any action not matched above closes the screen.
                navigator().close()
            }
        }
    }

    /**
     * Session.biometrics is set to the opposite of the result. A success with no token id and
     * stored email and password opens the web login. Any other success calls performLogin. A
     * failure emits Idle.
     */
    override fun onResult(successful: Boolean) {
        Session.biometrics = !successful
        if (successful) {
            if (tokensProvider.tokenId.isEmpty()) {
                if (prefs.email.isNotEmpty() && prefs.password.isNotEmpty()) {
                    showLoginPage()
                } else {
                    viewModel.apply {
                        if (successful) {
                            performLogin()
                        } else {
                            uiStateSubject.onNext(StartupLoadingFragmentViewModel.LoginUiState.Idle)
                        }
                    }
                }
            } else {
                viewModel.apply {
                    if (successful) {
                        performLogin()
                    } else {
                        uiStateSubject.onNext(StartupLoadingFragmentViewModel.LoginUiState.Idle)
                    }
                }
            }
        } else {
            viewModel.apply {
                if (successful) {
                    performLogin()
                } else {
                    uiStateSubject.onNext(StartupLoadingFragmentViewModel.LoginUiState.Idle)
                }
            }
        }
    }

    /**
     * Maps each login state to the screen: Idle shows the navigator's idle view, Loading changes
     * the status text, and Success hands off to navigate with a ViewStateHandler.
     */
    private fun setUiState(uiState: StartupLoadingFragmentViewModel.LoginUiState) {
        when (uiState) {
            is StartupLoadingFragmentViewModel.LoginUiState.Idle -> {
                navigator().showIdle()
            }

            is StartupLoadingFragmentViewModel.LoginUiState.Loading -> {
                // Loading carries a string resource id, not text, so the message is looked up from
                // resources.
                requireView().findViewById<TextView>(R.id.loadingText).setText(uiState.messageRes)
            }

            is StartupLoadingFragmentViewModel.LoginUiState.Success -> {
                navigate(ViewStateHandler(this))
            }
        }
    }

    /**
     * Cancelling stops a pending timeout from firing after the fragment is gone. Timer.cancel does
     * not interrupt a task that is already running.
     */
    override fun onDestroy() {
        timeoutTimer.cancel()
        super.onDestroy()
    }

    companion object {
        private const val RESPONSE_TYPE = "response_type=code"
        /**
         * This many characters from a 62-symbol alphabet gives 62^5 = 916,132,832 possible values
         * per string.
         */
        private const val ITER_CHARS = 5
        private val secureRandom = SecureRandom()

        internal fun randomString(): String {
            // Three ranges make a 62-element list. nextInt(62) picks an index uniformly from it
            // for each character.
            val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            return (1..ITER_CHARS)
                .map { allowedChars[secureRandom.nextInt(allowedChars.size)] }
                .joinToString("")
        }
    }
}
