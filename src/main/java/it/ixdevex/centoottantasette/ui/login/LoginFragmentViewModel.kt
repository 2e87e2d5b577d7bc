/*
 * Holds the login screen's form state and one-off events. The form starts filled with the stored
 * credentials, and loginWithoutAuth turns each LoginManager result into an error message, a popup,
 * or a navigation event. A view must subscribe to publicEvents before a result arrives, because a
 * PublishSubject does not replay past emissions.
 */
package it.ixdevex.centoottantasette.ui.login

import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject

import preferences.AppPreferences

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.login.LoginManager
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class LoginFragmentViewModel(private val loginManager: LoginManager, private val prefs: AppPreferences, val withAuth: Boolean): BaseViewModel() {

    sealed class ViewState {
        data class ShowForm(val username: String, val password: String): ViewState()
    }

    sealed class LoginEvent {
        object NavigateToHome: LoginEvent()
    }

    private val events: PublishSubject<LoginEvent> = PublishSubject.create()
    /**
     * BehaviorSubject seeded with the stored username and password, which are read once at
     * construction, so a view that subscribes later still gets the current form state at once.
     */
    val stateStream = io.reactivex.subjects.BehaviorSubject.createDefault<ViewState>(ViewState.ShowForm(prefs.storedUsername(), prefs.storedPassword()))
    /**
     * Exposes the same subject instance as events, so values pushed to events reach these
     * subscribers directly.
     */
    val publicEvents: PublishSubject<LoginEvent> = events

    fun loginWithoutAuth() {
        addDisposable(loginManager
            .afterAuth()
            .g()
            .m(LoginManager.LoginResult.Pending)
            .applySchedulers()
            .n({
                // Pending does not call hideLoading and only shows the session-present message.
                // Success either shows a fingerprint popup or navigates home. Error shows the
                // popup carried by the result.
                when (it) {
                    LoginManager.LoginResult.Pending -> {
                        showError(R.string.session_present_desc)
                    }

                    LoginManager.LoginResult.Success -> {
                        hideLoading()
                        // A null from fingerprintPopup means no popup applies, and only then is
                        // NavigateToHome emitted, so a shown popup takes the place of navigation
                        // here.
                        LoginManager.LoginActions.fingerprintPopup(this.withAuth, this.prefs)?.let {popup ->
                            showPopup(popup)
                        } ?: run {
                            this.events.onNext(LoginEvent.NavigateToHome)
                        }
                    }

                    is LoginManager.LoginResult.Error -> {
                        hideLoading()
                        showPopup(it.popup)
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }
}
