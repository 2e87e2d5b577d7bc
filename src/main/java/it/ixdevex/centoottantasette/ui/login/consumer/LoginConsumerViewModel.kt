package it.ixdevex.centoottantasette.ui.login.consumer

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import android.util.Base64
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.preferences.UserPreferences
import app.session.LoginManager
import app.dispatch2.ModemStateStore
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import it.ixdevex.centoottantasette.utils.Utils
import java.security.SecureRandom
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/*
 * # Login Consumer View Model
 */
class LoginConsumerViewModel(
    private val loginManager: LoginManager,
    private val prefs: UserPreferences,
) : BaseViewModel() {

    // Login Consumer Data
    data class LoginConsumerData(
        val onDialogButtonClickListener: (Context, String, Any?) -> Unit = { _, _, _ -> },
    )

    // Private Login Consumer UI State
    private val _uiState = MutableStateFlow(LoginConsumerData())

    // Public UI State
    val uiState: StateFlow<LoginConsumerData> = _uiState.asStateFlow()

    // Login Nonce
    val nonce: String = run {
        // 32 bytes from SecureRandom give a 256-bit nonce, fixed for the lifetime of this view
        // model.
        val random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        // URL-safe Base64 without padding or line breaks turns 32 bytes into 43 characters that
        // can go into a URL as they are.
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    // Class Init
    init {
        // The dialog callback takes each popup button's action: see onDialogButtonClickListener.
        _uiState.value = LoginConsumerData { context, action, data -> onDialogButtonClickListener(context, action, data) }
    }

    // Login Consumer
    fun login(context: Context) {
        // startWith emits Empty first, so the loading message shows before the profile request
        // answers; the subscription is registered for disposal with the view model.
        addDisposable(
            loginManager.fetchProfile()
                .startWith(LoginManager.LoginResult.Empty)
                .applySchedulers()
                .subscribe(
                    { result -> handleLoginResult(context, result) },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
        )
    }

    /**
     * The web login's answer: its redirect (the result's data) carries the authorization code,
     * exchanged with this view model's nonce as the PKCE verifier; the consumer stays logged in.
     * A cancelled web login, or one without a code, leaves the screen as it is.
     */
    fun handleLogin(context: Context, result: ActivityResult) {
        val code = result.data?.data?.getQueryParameter("code")
        if (result.resultCode != Activity.RESULT_OK || code.isNullOrEmpty()) return
        addDisposable(
            loginManager.login(code, nonce, true)
                .startWith(LoginManager.LoginResult.Empty)
                .applySchedulers()
                .subscribe(
                    { loginResult -> handleLoginResult(context, loginResult) },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
        )
    }

    // Handle Login Result
    private fun handleLoginResult(context: Context, result: LoginManager.LoginResult) {
        when (result) {
            LoginManager.LoginResult.Empty -> {
                // Show Loading ...
                showMessageRes(R.string.loading_login, true)
            }
            // Only Done with no fingerprint popup leaves this screen, and the context must then be
            // an Activity or the cast throws.
            LoginManager.LoginResult.Done -> {
                // Reset Loading
                resetLoading()

                // Get Connectivity Status Flag
                val hasInternet = Utils.isOnline(context)

                // Get Fingerprint Popup
                val fingerprintPopup =
                    LoginManager.ButtonActions.buildFingerprintPopup(hasInternet, prefs)

                // Check if No Popup Scenario is Available
                if (fingerprintPopup == null) {
                    // Cast to Activity Context
                    val activity = context as Activity

                    // Schedule Automatic Checkup
                    CheckupNotificationProvider.scheduleCheckup(context, prefs.checkupNotificationTime)

                    // Set Next Page
                    AppLauncher.openDeepLink(activity, "myapp://home/main")

                    // Finish the Activity
                    activity.finish()
                } else {
                    // Show Fingerprint Popup to the User
                    showPopup(fingerprintPopup, true)
                }
            }
            is LoginManager.LoginResult.Error -> {
                // Hide Loading Information
                resetLoading()

                // Show Error Popup
                showPopup(result.popup, true)
            }
        }
    }

    /*
     * # Callback Methods
     */

    /**
     * A popup button: a fingerprint answer is stored and login ends as it does with no popup (home);
     * any other button runs its action; either way the login screen closes, as it holds nothing else.
     */
    fun onDialogButtonClickListener(context: Context, action: String, data: Any?) {
        if (action == "fingerprint_never" || action == "fingerprint_yes" || action == "fingerprint_no") {
            LoginManager.ButtonActions.handleFingerprintChoice(prefs, action)
            CheckupNotificationProvider.scheduleCheckup(context, prefs.checkupNotificationTime)
            AppLauncher.openDeepLink(context as Activity, "myapp://home/main")
        } else {
            LoginManager.ButtonActions.handleButtonAction(context, action, data)
        }
        (context as Activity).finish()
    }

    fun onConsentResult(context: Context, granted: Boolean) {
        ModemStateStore.checkupRunning = !granted

        // Both branches need an Activity context: consent starts login, refusal finishes the
        // activity.
        if (granted) {
            login(context)
        } else {
            // Cast to Activity Context
            val activity = context as Activity

            // Finish the Activity
            activity.finish()
        }
    }

    /*
     * # Companion Methods
     */

    companion object {

        // Random Code Generator
        fun generateCode(): String {
            // The pool holds 62 characters, so five draws give 62^5 = 916,132,832 possible codes.
            val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            return List(5) { chars[Random.nextInt(chars.size)] }.joinToString("")
        }
    }
}
