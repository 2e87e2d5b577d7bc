/*
 * Runs the login screen. On first creation it either refreshes the session from stored tokens,
 * possibly behind a biometric prompt, or opens a WebView authorization-code login secured with
 * PKCE. The verifier made when the fragment is built is hashed into the challenge in the login
 * URL, and the same verifier is sent when onActivityResult exchanges the returned code. Biometric
 * callbacks, the code exchange and the view model all emit NavigateToHome, which the view turns
 * into a call on the host's LoginListener. Failures and cancellations call onCancel instead.
 * Injected fields can be used only after onViewCreated has run the injection.
 */
package it.ixdevex.centoottantasette.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.fragment.app.viewModels
import auth.ClientConfig
import auth.TokensProvider
import authstate.AuthStateStore
import base.BaseFragment
import base.StringUtils
import com.google.android.material.textfield.TextInputEditText
import di.AppComponent
import events.WebAuthStarted
import factory.ViewModelFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.ui.login.fingerprint.BiometricsFragment
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import it.ixdevex.centoottantasette.utils.AnalyticsUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences
import tracking.EventBus

class LoginFragment : BaseFragment(), BiometricsFragment.AuthListener {

    /**
     * Set in onAttach from the host activity.
     */
    private lateinit var loginListener: LoginListener

    private lateinit var loginUsername: TextInputEditText
    private lateinit var loginPassword: TextInputEditText

    /**
     * Computed once, on first access, and cached for the fragment's lifetime. The first access
     * must come while the fragment is attached, because it calls requireContext.
     */
    private val rememberEnabled by lazy {
        BiometricManager.from(requireContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    override val viewModel: LoginFragmentViewModel by viewModels {
        ViewModelFactory<LoginFragmentViewModel>(this)
    }

    @Inject
    lateinit var prefs: AppPreferences

    //region Web Authentication Code
    private val codeVerifier = Base64.encodeToString(SecureRandom().let { random -> ByteArray(32).also { random.nextBytes(it) } }, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    //endregion

    @Inject
    lateinit var cryptoStorage: AuthStateStore

    @Inject
    lateinit var tokensProvider: TokensProvider

    /**
     * If b is true, biometrics are marked as no longer required and the session is refreshed. If b
     * is false, biometrics stay required for the next attempt and the login is cancelled.
     */
    override fun onResult(b: Boolean) {
        Session.biometricsRequired = !b

        if (b) viewModel.refresh() else loginListener.onCancel()
    }

    /**
     * The three fingerprint choice strings save the choice and go home. Any other string saves the
     * result with its object and cancels, but only while a context exists; if the fragment is
     * detached, nothing happens.
     */
    override fun onFingerprintResult(`object`: Any?, s: String) {
        StringUtils.trackResult(this, s)
        when (s) {
            "fingerprint_never",
            "fingerprint_yes",
            "fingerprint_no" -> {
                AuthStateStore.saveFingerprintChoice(viewModel.authState, s)
                viewModel.publicEvents.onNext(LoginFragmentViewModel.LoginEvent.NavigateToHome)
            }
            else -> {
                context?.let {
                    AuthStateStore.saveResult(it, s, `object`)
                    loginListener.onCancel()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK cancels the login, whatever the request code. A
        // RESULT_OK result with an unknown request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                WEB_AUTH_REQUEST_CODE -> {
                    // parseBoolean yields true only for "true", ignoring case. A missing extra or
                    // missing data gives false.
                    val stateCode = java.lang.Boolean.parseBoolean(data?.getStringExtra("state_code"))
                    // A missing code becomes an empty string rather than null.
                    val authCode = data?.getStringExtra("auth_code").orEmpty()

                    // The verifier passed here must be the one whose SHA-256 hash went out as
                    // code_challenge. A new instance would generate a different verifier.
                    viewModel
                        .repository
                        .exchangeCode(authCode, codeVerifier, stateCode)
                        .map(AuthStateStore.Mappers.TokenMapper)
                        .applySchedulers()
                        .subscribe({ viewModel.publicEvents.onNext(LoginFragmentViewModel.LoginEvent.NavigateToHome) }, {
                            // On a failed exchange, the error is logged and the login is
                            // cancelled; nothing navigates.
                            Logger.logger.warn("Code exchange failed: ${it.message}")
                            loginListener.onCancel()
                        })
                        .let { viewModel.addDisposable(it) }
                }
            }
        } else {
            loginListener.onCancel()
        }
    }

    /**
     * Called when the fragment is attached to the host activity.
     * @param context host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement LoginListener.
        loginListener = context as LoginListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills prefs, cryptoStorage and tokensProvider. Nothing before this line may read them.
        AppComponent.instance.graph.inject(this)

        loginUsername = view.findViewById(R.id.txtUserName)
        loginPassword = view.findViewById(R.id.txtPassword)

        // Skipped on recreation, so a refresh or web login is not started a second time after, for
        // example, a rotation.
        if (savedInstanceState == null) {

            // Both tokens must be non-empty and biometrics must be available; otherwise the web
            // login is used.
            if (tokensProvider.accessToken.isNotEmpty() && tokensProvider.refreshToken.isNotEmpty() && rememberEnabled) {
                if (Session.biometricsRequired) {
                    showBiometricPrompt { viewModel.refresh() }
                } else {
                    viewModel.refresh()
                }
            } else {
                if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                    val `in` = Intent(getContext(), WebViewActivity::class.java)
                    `in`.putExtra("main_title", resources.getString(R.string.web_auth_title_txt))
                    val config = Session.config.get()
                    // The "?" is added here, and responseType has no leading "&", so it must come
                    // first in the concatenation.
                    val webAuthUrl = config.configUrls.webAuthUrl() + "?"
                    val clientId = "&client_id=" + ClientConfig.credentials.first
                    val redirectUri = "&redirect_uri=" + config.configUrls.webAuthRedirectUrl()
                    // Nonce and state are fresh 5-character values for each launch.
                    val nonce = "&nonce=" + randomAlphanumeric()
                    val state = "&state=" + randomAlphanumeric()

                    //PKCE
                    val bytes = codeVerifier.toByteArray(Charset.forName("US-ASCII"))

                    // The verifier's ASCII bytes are hashed and base64url-encoded without padding.
                    // Both the 32 random bytes and the 32-byte digest encode to 43 characters.
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(bytes, 0, bytes.size)
                    var digest = md.digest()
                    val codeChallenge = Base64.encodeToString(digest, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

                    val responseType = "response_type=code"
                    val codeChallengeUrl = "&code_challenge=$codeChallenge"
                    val codeChallengeMethod = "&code_challenge_method=S256"
                    val prompt = "&prompt=login"
                    val scope = "&scope=openid%20phone%20profile%20address%20email"

                    val url = "$webAuthUrl$responseType$clientId$redirectUri$nonce$state$codeChallengeUrl$codeChallengeMethod$prompt$scope"

                    Logger.logger.debug("Authentication url: $url")
                    `in`.putExtra("base_url", url)
                    `in`.putExtra("nav_bar", false)
                    // The result comes back to onActivityResult under WEB_AUTH_REQUEST_CODE.
                    startActivityForResult(`in`, WEB_AUTH_REQUEST_CODE)
                    EventBus.post(WebAuthStarted)
                } else {
                    // Without WebView, only a warning is logged: the listener is neither told of
                    // success nor cancelled.
                    Logger.logger.warn("Device does not support WebView")
                }
            }
        }

        viewModel.stateStream.subscribe {
            when (it) {
                is LoginFragmentViewModel.ViewState.ShowForm -> {
                    val username = it.username
                    // A stored password is shown only when biometrics are available. Empty values
                    // leave the field as it is.
                    val password = if (rememberEnabled) it.password else ""

                    if (username.isNotEmpty()) {
                        loginUsername.setText(username)
                    }
                    if (password.isNotEmpty()) {
                        loginPassword.setText(password)
                    }
                }
            }
        }.let { addDisposable(it) }

        // Every path that reaches NavigateToHome ends here: it tracks the login with the stored
        // user id, then notifies the host.
        viewModel.publicEvents.subscribe {
            when (it) {
                LoginFragmentViewModel.LoginEvent.NavigateToHome -> {
                    AnalyticsUtils.trackLogin(requireContext(), prefs.userId())
                    loginListener.onLoginSuccess()
                }
            }
        }.let { addDisposable(it) }
    }

    //region Web Authentication
    companion object {

        /**
         * Must match the code checked in onActivityResult.
         */
        private val WEB_AUTH_REQUEST_CODE = 23

        @JvmStatic
        fun randomAlphanumeric(): String {
            val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            // nonce and state must not be predictable
            val random = SecureRandom()
            // There are 62 symbols in the pool, so 5 draws give 62^5 = 916,132,832 possible
            // strings.
            return (1..5)
                .map { random.nextInt(charPool.size) }
                .map(charPool::get)
                .joinToString("")
        }
    }
    //endregion

}
