/*
 * Turns the modem store's line and line-status streams into one UI state flow for the assistance
 * screen. combineLatest emits only after both sources have emitted once, and debounce waits for
 * 500 ms of quiet so a burst collapses into its last pair. Each pair maps to LoggedIn when both
 * values are present and to LoggedOut otherwise. Under Rx rules an error ends the stream after
 * printing its trace, leaving the last state published.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import androidx.lifecycle.viewModelScope
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.dispatch2.ModemStateStore

class AssistanceBusinessViewModel : BaseViewModel() {

    sealed class AssistanceState {
        object Loading : AssistanceState()
        object Idle : AssistanceState()
        object LoggedOut : AssistanceState()
        data class LoggedIn(
            val line: ModemLine,
            val lineAssistance: LineAssistanceStatus
        ) : AssistanceState()
    }

    /**
     * Starts at Loading and stays there until the first debounced pair, at least 500 ms after both
     * sources have emitted.
     */
    val _uiState = MutableStateFlow<AssistanceState>(AssistanceState.Loading)

    val uiState = _uiState.asStateFlow()

    init {
        // run only scopes the store so lineState and lineStatusState resolve against it.
        ModemStateStore.run {
            addDisposable(
                Observables.combineLatest(lineState.observable(), lineStatusState.observable())
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .map { (line, lineAssistance) ->
                        if (line != null && lineAssistance != null) {
                            AssistanceState.LoggedIn(line, lineAssistance)
                        } else {
                            // Either value null, for example a line whose status has not arrived
                            // yet, maps to LoggedOut.
                            AssistanceState.LoggedOut
                        }
                    }
                    .subscribeBy(
                        onError = { it.printStackTrace() },
                        onNext = { state ->
                            // Rx delivers on a background thread, the state is published from the view model scope
                            viewModelScope.launch {
                                _uiState.value = state
                            }
                        }
                    ),
            )
        }
    }
}
