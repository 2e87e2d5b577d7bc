/*
 * Holds WPS progress as a stream of WpsState values; WpsCallbackListener feeds stateSubject, and
 * observers read the same object through state.
 */
package it.ixdevex.centoottantasette.ui.more.wps

import android.net.wifi.WifiManager
import androidx.annotation.StringRes
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class WpsViewModel(
    val wifiManager: WifiManager
) : BaseViewModel() {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a screen that
     * subscribes late still gets the current step; until the first event it emits nothing.
     */
    val stateSubject = BehaviorSubject.create<WpsState>()

    val state = stateSubject

    sealed class WpsState {
        data class WpsStart(
            @StringRes val title: Int = R.string.wps_configuration_text
        ) : WpsState()

        data class WpsSuccess(
            @StringRes val text: Int = R.string.wps_configuration_success_text
        ) : WpsState()

        data class WpsError(
            @StringRes val text: Int = R.string.wps_configuration_fail_text,
            val reason: Int
        ) : WpsState()
    }

}
