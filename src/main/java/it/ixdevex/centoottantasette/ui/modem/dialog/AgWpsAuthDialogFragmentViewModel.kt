package it.ixdevex.centoottantasette.ui.modem.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The WPS-button pairing with an AG gateway: the app's certificate is pushed to the gateway every
 * two seconds (AuthStateSwitch) until the gateway accepts it, refuses it or times out.
 */
class AgWpsAuthDialogFragmentViewModel : BaseViewModel() {

    val uiState: BehaviorSubject<DialogUiState> = BehaviorSubject.create()

    private val authStates = BehaviorSubject.createDefault<AuthState>(AuthState.Waiting)

    fun start(gateway: String) {
        val switch = AuthStateSwitch(gateway, this)
        val handler = AuthStateDialogHandler(this)
        addDisposable(
            authStates.distinctUntilChanged()
                .switchMap { Observable.defer { switch(it) }.onErrorReturnItem(AuthState.Failed) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handler(it)
                    authStates.onNext(it)
                }, { authStates.onNext(AuthState.Failed) })
        )
    }

    /** A new round after a refusal or a timeout. */
    fun retry() {
        authStates.onNext(AuthState.Retry())
    }

    fun mapResponse(response: AGHomewareAuthResponse): AuthState =
        when (ModemDialogViewModel.parseAuthResponse(response)) {
            ModemDialogViewModel.AuthResult.SuccessResult -> AuthState.Succeeded
            ModemDialogViewModel.AuthResult.FailureResult,
            ModemDialogViewModel.AuthResult.TimeoutResult -> AuthState.Failed
            // The button is not pressed yet: another round.
            ModemDialogViewModel.AuthResult.UnknownResult -> AuthState.Retry()
        }

    sealed class AuthState {
        object Waiting : AuthState()
        /** Not a data class: each round is a new state. */
        class Retry : AuthState()
        object Failed : AuthState()
        object Succeeded : AuthState()
    }

    sealed class DialogUiState {
        data class DialogForm(
            @StringRes val title: Int,
            @StringRes val message: Int,
            @DrawableRes val image: Int,
            val isRetry: Boolean
        ) : DialogUiState()

        object DialogDismiss : DialogUiState()
    }
}
