/*
 * Holds a stream of dialog view states and maps authentication replies to results. Values pushed
 * into events reach observedEvents subscribers on the main thread, and a PublishSubject keeps no
 * past values for late subscribers. parseAuthResponse compares the reply's status string: "0" is
 * success, "-1" failure, "-2" timeout, and any other string is unknown.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import android.annotation.TargetApi
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

@TargetApi(Build.VERSION_CODES.M)
class ModemDialogViewModel: BaseViewModel() {
    val events = PublishSubject.create<ViewState>()

    val observedEvents = events.observeOn(AndroidSchedulers.mainThread())

    sealed class ViewState {
        object HiddenState: ViewState()

        // Only the title has a default; the message, button label, image and progress flag must be
        // passed each time.
        data class ChangeMessage(
            @StringRes val title: Int = R.string.modem_home_ag_wps_paring_title,
            @StringRes val message: Int,
            @StringRes val buttonLabel: Int,
            @DrawableRes val image: Int,
            val showProgress: Boolean
        ) : ViewState()
    }

    sealed class AuthResult {
        object UnknownResult : AuthResult()
        object SuccessResult : AuthResult()
        object FailureResult : AuthResult()
        object TimeoutResult : AuthResult()
    }

    companion object {
        fun parseAuthResponse(response: AGHomewareAuthResponse): AuthResult {
            return when (response.responseStatus) {
                 "0" -> AuthResult.SuccessResult
                "-1" -> AuthResult.FailureResult
                "-2" -> AuthResult.TimeoutResult
                else -> AuthResult.UnknownResult
            }
        }
    }
}
