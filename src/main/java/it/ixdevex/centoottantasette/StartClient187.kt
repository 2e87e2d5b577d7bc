/*
 * Startup screen that decides whether the user goes to onboarding, to login or on to MainActivity.
 * The StartupCallbacks methods push UiState values into the view model's stateSubject or UiEvent
 * values into its eventSubject. onCreate subscribes to both streams: each state is run as a
 * DeferredAction, and NavigateToMain finishes this activity and opens MainActivity with the launch
 * intent's data and extras.
 */
package it.ixdevex.centoottantasette

import actions.DeferredAction
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import auth.AuthStateStore
import base.BaseActivity
import base.BaseFragment
import base.StringUtils
import com.google.firebase.messaging.FirebaseMessaging
import di.AppComponent
import events.EventLogger
import factory.ViewStateHandler
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.main.MainActivity
import javax.inject.Inject
import listeners.TokenCompleteListener
import preferences.AppPreferences
import preferences.isOnboardingOutdated
import preferences.lastOnboardingVersion
import preferences.onboardingVersion
import preferences.termsAccepted
import startup.StartupActivityViewModel
import startup.StartupActivityViewModel.UiEvent
import startup.StartupActivityViewModel.UiState
import startup.StartupCallbacks
import tracking.TrackingManager

class StartClient187 : BaseActivity(), StartupCallbacks, EventLogger {

    @Inject
    lateinit var appSettings: AppPreferences
    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * The view model is built by the ViewStateHandler factory; the subjects written by the
     * callbacks and the streams read in onCreate all belong to it.
     */
    override val viewModel: StartupActivityViewModel by viewModels(factoryProducer = ViewStateHandler(this, 4))

    init {
        // Runs at construction, so the @Inject fields are filled before onCreate or any callback
        // can read them.
        AppComponent.instance.component.inject(this)
    }
    /**
     * If startup_container already holds a fragment of the same class, the new instance is dropped
     * and the current one, with its state, is kept.
     */
    fun showFragment(fragment: BaseFragment) {
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.findFragmentById(R.id.startup_container)
        if (currentFragment != null && currentFragment.javaClass == fragment.javaClass) {
            return
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.startup_container, fragment, "startup_container_tag")
        // commit() schedules the transaction rather than running it at once, so the fragment is
        // not yet in place when this method returns.
        transaction.commit()
    }

    /**
     * onContinue, onRetry and onBack all end startup the same way, by emitting NavigateToMain,
     * which the events subscription in onCreate turns into launching MainActivity.
     */
    override fun onContinue() {
        viewModel.eventSubject.onNext(UiEvent.NavigateToMain)
    }

    override fun showPopup(popup: Popup) {
        // The popup is marked open in the state stream before it is handed to the view model;
        // onDialogDismissed emits the closed state.
        viewModel.stateSubject.onNext(UiState.PopupState(true))
        viewModel.setPopup(popup)
    }

    override fun onRetry() {
        viewModel.eventSubject.onNext(UiEvent.NavigateToMain)
    }

    override fun onAcceptTerms() {
        // termsAccepted is stored before Proceed(true) is emitted, so whatever reacts to that
        // state already sees it set.
        viewModel.appPrefs.termsAccepted = true
        viewModel.stateSubject.onNext(UiState.Proceed(true))
    }

    override fun onDialogDismissed() {
        viewModel.stateSubject.onNext(UiState.PopupState(false))
    }

    override fun onStartRequested() {
        // The onboarding version is recorded first. A logged-out user is then sent to login, and a
        // logged-in one goes on with Proceed(false).
        viewModel.appPrefs.onboardingVersion = 743

        if (!viewModel.appPrefs.isLoggedIn()) {
            viewModel.navigate(UiState.NavigateToLogin)
        } else {
            viewModel.stateSubject.onNext(UiState.Proceed(false))
        }
    }

    override fun onProceed() {
        // The first matching branch wins: onboarding when no version was recorded (0) or it is
        // outdated, then login, then Proceed(false). A logged-in user who was never onboarded
        // still goes to onboarding.
        when {
            viewModel.appPrefs.lastOnboardingVersion() == 0 || viewModel.appPrefs.isOnboardingOutdated() ->
                viewModel.navigate(UiState.NavigateToOnboarding)
            !viewModel.appPrefs.isLoggedIn() ->
                viewModel.navigate(UiState.NavigateToLogin)
            else ->
                viewModel.stateSubject.onNext(UiState.Proceed(false))
        }
    }

    override fun onBack() {
        viewModel.eventSubject.onNext(UiEvent.NavigateToMain)
    }

    override fun logEvent(value: Any?, key: String?) {
        // The key goes to StringUtils.track, and the key with its value goes to AuthStateStore;
        // both get this activity as context.
        StringUtils.track(this, key)
        AuthStateStore.store(this, key, value)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(TokenCompleteListener(this, 26))

        // Each subscription is added to disposables so that it ends with them.
        val d1 = viewModel.states.subscribe { state ->
            runSafely(DeferredAction(2, state, this))
        }
        disposables.add(d1)

        val d2 = viewModel.events.subscribe { event ->
            when (event) {
                UiEvent.NavigateToMain -> {
                    finish()
                    val uri = intent.data
                    val extras = intent.extras
                    val mainIntent = Intent(this, MainActivity::class.java)
                        .setData(uri?.buildUpon()?.scheme("myapp")?.build())
                        .also { i -> extras?.let { i.putExtras(it) } }
                    startActivity(mainIntent)
                }
            }
        }
        disposables.add(d2)
    }
}
