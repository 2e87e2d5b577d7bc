/*
 * Drives the startup loading screen. At creation it starts one chain: download the remote modem
 * XML, store it with modemFiles.populateDictionaries, then fetch the pinner config, then load the
 * Omniture XML config; nothing from that chain reaches either subject. performLogin and
 * authenticate subscribe to loginManager flows and pass every LoginState to notifyLoginState.
 * notifyLoginState turns each state into a UI state on loadingStateSubject or a one-off event on
 * eventSubject, which the view reads through loadingStates and events.
 */
package it.ixdevex.centoottantasette.ui.startup.loading

import api.ContentApi
import api.TokensProvider
import config.SessionManager
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.i_2
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.extensions.applyIoSchedulers
import it.ixdevex.centoottantasette.extensions.applyObservableSchedulers
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import login.AuthStateStore
import login.AuthStateStore.LoginState
import pinning.ConfigStore
import prefs.AppPreferences

/**
 * configRepository is only read in init and is not kept as a property; autoLogin and networkState
 * are used only to build the post-login popup.
 */
class StartupLoadingFragmentViewModel(
    configRepository: SessionManager,
    private val loginManager: AuthStateStore,
    private val networkState: AppPreferences?,
    private val modemFiles: ModemFiles,
    private val autoLogin: Boolean,
    private val pinnerProvider: ConfigStore,
    private val apiGwRepository: GwRepository,
    private val appSettings: TokensProvider?
) : BaseViewModel() {

    /**
     * This class only ever pushes Loading here, so Idle and Success never come from this view
     * model; as a BehaviorSubject it replays the latest state to a new subscriber.
     */
    private val loadingStateSubject = io.reactivex.subjects.BehaviorSubject<LoginUiState>()
    /**
     * A PublishSubject does not replay, so an event emitted while no view is subscribed is not
     * delivered later.
     */
    private val eventSubject = PublishSubject<ViewModelEvent>()
    
    val loadingStates = loadingStateSubject.l(s6.a_2.a())
    val events = eventSubject.l(s6.a_2.a())

    private fun notifyLoginState(state: LoginState) {
        val eventSink = eventSubject
        when (state) {
            LoginState.Loading -> loadingStateSubject.onNext(LoginUiState.Loading(R.string.loading_title))
            LoginState.Success -> {
                // On success the view is told to move on with GoNext only when PopupFactory yields
                // no popup; otherwise the popup is shown instead.
                AuthStateStore.PopupFactory.create(autoLogin, networkState)?.let {
                    showPopup(it)
                } ?: eventSink.onNext(ViewModelEvent.GoNext)
            }
            is LoginState.Error -> {
                // The error popup comes from the LoginState itself, not from this class.
                eventSink.onNext(ViewModelEvent.ShowLoginError(state.popup))
            }
        }
    }

    init {
        // Downloads the remote modem configuration and applies it.
        val configXml = (configRepository.service as ContentApi)
            .getFile("content/dam/app-tim-modem/modem/appmodem_config.xml")
            .applyIoSchedulers()
        val xmlConfig = i_2(configXml) { it.string() }
        val storedConfig = io.reactivex.internal.operators.single.d_2(xmlConfig) { modemFiles.populateDictionaries(it) }
        // fetchPinnerConfig is only subscribed once populateDictionaries has produced its result,
        // and that result is not used.
        val pinnerConfig = SingleFlatMap(storedConfig) { pinnerProvider.fetchPinnerConfig() }
        addDisposable(
            i_2(pinnerConfig) { modemFiles.getOmnitureXmlConfig() }
                .h()
                .applyObservableSchedulers()
                .n({ }, { }, Functions.EMPTY_ACTION)
        )
    }

    /**
     * States shown by the loading screen.
     */
    sealed class LoginUiState {
        object Idle : LoginUiState()
        data class Loading(val message: Int) : LoginUiState()
        object Success : LoginUiState()
    }

    /**
     * One-off events for the view.
     */
    sealed class ViewModelEvent {
        object GoNext : ViewModelEvent()
        object GoHome : ViewModelEvent()
        object Dismiss : ViewModelEvent()
        data class ShowLoginError(val popup: Popup) : ViewModelEvent()
        data class ConfigureOmniture(val appId: String, val account: String, val server: String) : ViewModelEvent()
    }

    /**
     * Starts the login and forwards its states.
     * The UI should observe loadingStates for loading indication.
     */
    fun performLogin() {
        // Stream errors go to Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins, so
        // login failures are expected as LoginState.Error values.
        addDisposable(
            loginManager.login()
                .h()
                .m(LoginState.Loading)
                .applyObservableSchedulers()
                .n({ loginState ->
                    notifyLoginState(loginState)
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    /**
     * Authenticates with the given authorization code and forwards the login states.
     */
    fun authenticate(code: String?, codeVerifier: String) {
        // Passes true as the third authenticate argument; each resulting state goes through the
        // same notifyLoginState mapping as performLogin.
        addDisposable(
            loginManager.authenticate(code, codeVerifier, true)
                .m(LoginState.Loading)
                .applyObservableSchedulers()
                .n({ loginState -> notifyLoginState(loginState) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }
}
