/*
 * Drives the business login screen: it publishes a state of callbacks for the screen, runs the
 * gateway token request when the form submits, and turns each LoginResult into a loading message,
 * a popup or the jump home. Every emission, whether it comes from the form path or from
 * startLogin, goes through handleLoginState, and each subscription is held by addDisposable.
 * onBiometricsResult either starts the profile-only login or closes the screen.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import it.ixdevex.centoottantasette.utils.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.preferences.UserPreferences
import app.session.LoginManager
import app.session.LoginManager.ButtonActions
import app.session.LoginManager.LoginResult
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.util.ComponentFactory
import app.api.GatewayService
import app.api.SmbAuthService
import functional.Either
import io.reactivex.Observable
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.model.apismb.response.GetTokenResponse
import it.ixdevex.centoottantasette.model.apismb.toApiSmbEitherSingle

class LoginBusinessViewModel(
    private val loginManager: LoginManager,
    val prefs: UserPreferences
) : BaseViewModel() {
    /**
     * Each default is a no-op, so the initial StateFlow value does nothing if called before init
     * replaces it.
     */
    data class LoginBusinessData(
        val onDialogButtonClickListener: (Context, String, Any?) -> Unit = DialogButtonClickHandler(),
        val onLoginAuth: (Context, String, String, Boolean) -> Unit = CreateCoverageMapBindingBase(),
        val onLoginRegister: (Context) -> Unit = { },
        val onRetrieveUsernameAndPassword: (Context) -> Unit = { }
    )

    private val mutableState = MutableStateFlow(LoginBusinessData())
    val state = mutableState.asStateFlow()
    /**
     * Read once at construction; the cast throws if the shared config state holds no Config.
     */
    val config = ModemStateStore.configState.get() as Config

    init {
        // Sends one tracking entry for the business login form each time this view model is
        // created.
        ComponentFactory.trackError(TrackInfo("187:Login:Form",
            "Utils", "Login", 16, "Form:AcmeB"))

        // Set during construction, before any collector can attach, so the screen only ever sees
        // these bound handlers.
        mutableState.value = LoginBusinessData(
            onDialogButtonClickListener = DialogButtonHandler(this),
            onLoginAuth = ::onLoginAuth,
            onLoginRegister = ::onLoginRegister,
            onRetrieveUsernameAndPassword = ::onRetrieveUsernameAndPassword
        )
    }

    private fun onDialogButtonClickListener(
        context: Context,
        action: String,
        payload: Any?
    ) {
        ButtonActions.handleButtonAction(context, action, payload)
    }
    private fun onLoginAuth(
        context: Context,
        username: String,
        password: String,
        captchaRequired: Boolean
    ) {
        // The business gateway's password grant (the form passes its remember-me box last): the
        // tokens are saved as a business login with that autologin, then the userinfo and its lines
        // log the user in. A refused grant ends as its error popup.
        val credentials = SmbAuthService.clientCredentials
        // The repository api is cast to GatewayService, which fails if it is another type; fixed
        // platform strings and both clientCredentials values come before the user's credentials.
        val tokens = (loginManager.generalApi.smbRepository.api as GatewayService).requestToken(
            "ANDROID", "APPTIMMODEM 9.0.4", "password_no_mas",
            credentials.first, credentials.second, username, password
        ).toApiSmbEitherSingle<GetTokenResponse, GetTokenResponse>()
        // startWith emits Empty first, so the loading message shows before the gateway answers.
        addDisposable(tokens.toObservable()
            .flatMap { result ->
                when (result) {
                    is Either.Success -> {
                        // Preferences and tokens are written before the profile fetch, so that
                        // request already finds the business tokens stored.
                        prefs.userAutologin = captchaRequired
                        loginManager.tokensProvider.saveTokens(result.value.accessToken, result.value.refreshToken, Utils.LoginType.BUSINESS)
                        loginManager.fetchGeneralProfile()
                    }
                    is Either.Failure -> Observable.just<LoginResult>(loginManager.toErrorResult(result.value))
                }
            }
            .startWith(LoginResult.Empty)
            .applySchedulers()
            .subscribe { handleLoginState(context, it) })
    }
    /**
     * Builds a fresh handler bound to this view model on every call.
     */
    private fun onLoginRegister(context: Context) {
        LoginRegisterHandler(this)(context)
    }
    private fun onRetrieveUsernameAndPassword(context: Context) {
        RetrieveCredentialsHandler(this)(context)
    }

    private fun handleLoginState(
        context: Context,
        loginResult: LoginResult
    ) {
        when (loginResult) {
            LoginResult.Empty -> {
                showMessageRes(R.string.loading_login, asFlow = true)
            }
            LoginResult.Done -> {
                resetLoading()

                val fingerprintResult = Utils.isFingerprintAvailable(context)
                // A null popup means no fingerprint question is asked and the screen goes straight
                // home; otherwise the popup's buttons carry the flow on.
                val popupData = ButtonActions.buildFingerprintPopup(fingerprintResult, prefs)
                if (popupData == null) {
                    // The context must be an Activity; any other Context throws ClassCastException
                    // here.
                    val activity = context as Activity

                    val configStore = CheckupNotificationProvider.prefs
                    // The check-up reminder is scheduled with the saved time before the activity
                    // finishes.
                    CheckupNotificationProvider.scheduleCheckup(context, prefs.checkupNotificationTime)
                    AppLauncher.openDeepLink(activity, "myapp://home/main")
                    activity.finish()
                } else showPopup(popup = popupData, asFlow = true)
            }
            is LoginResult.Error -> {
                resetLoading()
                // Error carries its own popup, so nothing is built here.
                showPopup(popup = loginResult.popup, asFlow = true)
            }
        }
    }

    fun startLogin(context: Context) {
        // Runs only the profile half of onLoginAuth, with no token request and without
        // applySchedulers, so results arrive on whatever thread fetchGeneralProfile emits on.
        addDisposable(loginManager.fetchGeneralProfile()
            .startWith(LoginResult.Empty)
            .subscribe { handleLoginState(context, it) })
    }

    // On success the check-up flag is cleared and the login starts, otherwise the screen closes.
    fun onBiometricsResult(context: Context, success: Boolean) {
        // A failure leaves the flag true as the activity finishes.
        ModemStateStore.checkupRunning = !success
        if (success) {
            startLogin(context)
            return
        }
        (context as Activity).finish()
    }
}
