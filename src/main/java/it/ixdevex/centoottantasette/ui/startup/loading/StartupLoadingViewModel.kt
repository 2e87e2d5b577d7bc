/*
 * Drives the startup loading screen: on creation it downloads the app configuration XML and passes
 * the parsed properties to the login manager and the certificate pinner. It then either waits for
 * a fingerprint prompt or logs in at once. Login results become a loading message, a fingerprint
 * popup, a login error or a Done event. All observed data lives in one StateFlow of
 * StartupLoadingData, where setUiState and emitEvent each replace one field and keep the others.
 */
package it.ixdevex.centoottantasette.ui.startup.loading

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.ConfigUrlApi
import app.api.TokenStore
import app.dispatch2.ModemStateStore
import app.helpers.ioScheduled
import app.helpers.scheduled
import it.ixdevex.centoottantasette.extensions.applySchedulers
import io.reactivex.disposables.Disposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.utils.Utils
import java.util.Properties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.modem3.ModemApiRepository
import app.preferences.UserPreferences
import app.session.LoginManager
import app.tls.CertPinner

class StartupLoadingViewModel(
    configRepository: ModemApiRepository,
    loginManager: LoginManager,
    prefs: UserPreferences,
    modemFiles: ModemFiles,
    biometricEnabled: Boolean,
    pinnerProvider: CertPinner,
    apiGwRepository: GwRepository,
    tokensProvider: TokenStore
) : BaseViewModel() {

    // UI state expose and events
    private val uiState = MutableStateFlow(StartupLoadingData())
    /**
     * StateFlow drops values equal to the current one, so setting the same state or event twice in
     * a row notifies collectors only once.
     */
    val state: StateFlow<StartupLoadingData> = uiState.asStateFlow()
    /**
     * Filled from the constructor in init; configRepository is not stored and is used only for the
     * download there.
     */
    private val loginManager: LoginManager
    val prefs: UserPreferences
    val modemFiles: ModemFiles
    private val biometricEnabled: Boolean
    private val pinnerProvider: CertPinner
    private val gwRepository: GwRepository
    private val tokensProvider: TokenStore

    /**
     * Loading holds a string resource id; Ready means waiting for the fingerprint prompt, and
     * Hidden is set when onFingerprintToggled gets false.
     */
    @Suppress("unused")
    sealed class StartupLoadingUiState {
        data class Loading(val message: Int) : StartupLoadingUiState()
        object Ready : StartupLoadingUiState()
        object Idle : StartupLoadingUiState()
        object Hidden : StartupLoadingUiState()
    }

    sealed class StartupLoadingEvent {
        data class ConfigureOmniture(val appId: String) : StartupLoadingEvent()
        data class ShowLoginError(val popup: Popup) : StartupLoadingEvent()
        object LoginSuccess : StartupLoadingEvent()
        object Done : StartupLoadingEvent()
    }

    /**
     * Defaults are Idle, LoginSuccess and a no-op callback until init binds onPopupButtonClick.
     */
    data class StartupLoadingData(
        val uiState: StartupLoadingUiState = StartupLoadingUiState.Idle,
        val uiEvent: StartupLoadingEvent = StartupLoadingEvent.LoginSuccess,
        val onPopupButtonClick: ((context: Context, button: String, paramData: Any?) -> Unit) = { _: Context, _: String, _: Any? -> },
    )

    /**
     * The XML is parsed with Properties.loadFromXML. Login starts only after setConfigProperties
     * has run and pinFromList has completed, because both come before the last map in the chain.
     */
    init {
        this.loginManager = loginManager
        this.prefs = prefs
        this.modemFiles = modemFiles
        this.biometricEnabled = biometricEnabled
        this.pinnerProvider = pinnerProvider
        gwRepository = apiGwRepository
        this.tokensProvider = tokensProvider

        // Set initial state
        uiState.value = StartupLoadingData(onPopupButtonClick = this::onPopupButtonClick)

        // Download the app configuration, then continue with the login
        val disposable = (configRepository.api as ConfigUrlApi)
            .download("content/dam/app-tim-modem/modem/appmodem_config.xml")
            .ioScheduled()
            .map { body -> Properties().apply { body.byteStream().use { loadFromXML(it) } } }
            .doOnSuccess { properties -> loginManager.setConfigProperties(properties) }
            .flatMap { properties -> pinnerProvider.pinFromList(properties).toSingleDefault(properties) }
            // A login kept with the fingerprint waits for the prompt (Ready), which logs in once it is recognised.
            .map { if (prefs.touchIdEnabled) setUiState(StartupLoadingUiState.Ready) else performLogin() }
            .scheduled()
            .subscribe()

        addDisposable(disposable)
    }

    /**
     * Every button goes to handleButtonAction first; the three fingerprint answers are also stored
     * in prefs, and both branches end with Done.
     */
    private fun onPopupButtonClick(context: Context, button: String, paramData: Any?) {
        LoginManager.ButtonActions.handleButtonAction(context, button, paramData)
        // Fingerprint choices are stored before going on
        when (button) {
            "fingerprint_yes", "fingerprint_no", "fingerprint_never" -> {
                LoginManager.ButtonActions.handleFingerprintChoice(prefs, button)
                emitEvent(StartupLoadingEvent.Done)
            }
            else -> emitEvent(StartupLoadingEvent.Done)
        }
    }

    /**
     * Empty shows the loading_login message, Done shows the fingerprint popup if
     * buildFingerprintPopup returns one and otherwise emits Done, and Error forwards its popup;
     * other results are ignored.
     */
    private fun notifyLoginState(result: LoginManager.LoginResult) {
        if (result == LoginManager.LoginResult.Empty) {
            setUiState(StartupLoadingUiState.Loading(R.string.loading_login))
        } else if (result == LoginManager.LoginResult.Done) {
            val popup = LoginManager.ButtonActions.buildFingerprintPopup(biometricEnabled, prefs)
            if (popup != null) showPopup(popup, true)
            else emitEvent(StartupLoadingEvent.Done)
        } else if (result is LoginManager.LoginResult.Error) {
            emitEvent(StartupLoadingEvent.ShowLoginError(result.popup))
        }
    }

    /**
     * With true, checkupRunning becomes false and login starts; with false, checkupRunning becomes
     * true and the screen is hidden.
     */
    fun onFingerprintToggled(enableFingerprint: Boolean) {
        ModemStateStore.checkupRunning = !enableFingerprint
        if (enableFingerprint) performLogin()
        else setUiState(StartupLoadingUiState.Hidden)
    }

    /**
     * The consumer login type fetches the profile, and every other type fetches the general
     * profile. Empty is emitted first so the loading message appears before the result.
     */
    fun performLogin() {
        val singleLogin =
            if (tokensProvider.loginType == Utils.LoginType.CONSUMER.type) loginManager.fetchProfile()
            else loginManager.fetchGeneralProfile()

        val disposable: Disposable = singleLogin
            .startWith(LoginManager.LoginResult.Empty)
            .applySchedulers()
            .subscribe(this::notifyLoginState)

        addDisposable(disposable)
    }

    /**
     * Copies only uiEvent, keeping uiState and the callback.
     */
    fun emitEvent(event: StartupLoadingEvent) {
        uiState.update { data ->
            data.copy(uiEvent = event)
        }
    }

    fun setUiState(uiStateValue: StartupLoadingUiState) {
        uiState.update { data ->
            data.copy(uiState = uiStateValue)
        }
    }

    companion object {
        /**
         * The context must be an Activity or the cast throws. After finish() its intent is still
         * read; only the URI scheme becomes myapp, and a null URI stays null.
         */
        fun redirectToMain(context: Context) {
            (context as Activity).finish()
            val data = context.intent.data
            val extras = context.intent.extras
            val intent = Intent(context, MainActivity::class.java)
                .setData(data?.buildUpon()?.scheme("myapp")?.build())
            if (extras != null) {
                intent.putExtras(extras)
            }
            context.startActivity(intent)
        }
    }
}
