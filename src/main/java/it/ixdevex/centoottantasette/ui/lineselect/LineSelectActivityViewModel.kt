/*
 * Holds the state of the line-selection screen. Three state flows, for refresh, favorite cli and
 * delete mode, are combined into a ShowLines state, and any change rebuilds the LineItem list from
 * the stored modem files. The UI reads uiState, while other classes in this package write
 * mutableUiState, deleteMode and favoriteLineCli directly and emit to mutableEvents. Selecting a
 * line switches the modem manager's line on the IO dispatcher.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ModemLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preferences.UserPreferences
import javax.inject.Inject

class LineSelectActivityViewModel @Inject constructor(
    val prefs: UserPreferences,
    val modemFiles: ModemFiles,
    val apigwRepo: GwRepository,
    val modemManager: ModemManager
) : ViewModel() {
    sealed class LineSelectUiState {
        data class ShowLines(val lineItems: List<LineItem>, val modeDelete: Boolean, val favoriteLineCli: String): LineSelectUiState()
        object LineSelectUiStateIdle : LineSelectUiState()
    }

    sealed class LineSelectEvent {
        object LineSelectEventNone: LineSelectEvent()
    }

    /**
     * Holds a single Unit value, and a StateFlow skips equal values, so writing Unit again does
     * not re-run the combine.
     */
    val refreshTrigger = MutableStateFlow(Unit)
    /**
     * Starts from the stored favorite; an empty string is stored to mean no favorite.
     */
    val favoriteLineCli = MutableStateFlow(
        prefs.favoriteLineCli
    )

    val deleteMode = MutableStateFlow(false)

    /**
     * Stays Idle until the combine below produces its first ShowLines.
     */
    val mutableUiState = MutableStateFlow<LineSelectUiState>(
        LineSelectUiState.LineSelectUiStateIdle
    )
    val uiState: StateFlow<LineSelectUiState> = mutableUiState.asStateFlow()
    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped.
     */
    val mutableEvents = MutableSharedFlow<LineSelectEvent>()
    val events: SharedFlow<LineSelectEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            // Each change rereads every line and resets checkedForDeletion to false, so toggling
            // delete mode or the favorite clears checks made in the UI. isSelected compares
            // against activeCli as read at rebuild time; changes to activeCli alone do not trigger
            // a rebuild.
            combine(refreshTrigger, favoriteLineCli, deleteMode) { _, favoriteCli, isDeleteMode ->
                val lineItems: List<LineItem> = modemFiles.getLines().map { line ->
                    LineItem(
                        line = line,
                        modemImage = if (line.isOutdoor)
                            R.drawable.modem_gw_outdoor
                        else
                            R.drawable.modem_gw,
                        accessType = line.accessType,
                        isSelected = line.cli == modemManager.activeCli.value,
                        isFavorite = favoriteCli == line.cli,
                        checkedForDeletion = false
                    )
                }
                LineSelectUiState.ShowLines(
                    lineItems = lineItems,
                    modeDelete = isDeleteMode,
                    favoriteLineCli = favoriteCli
                )
            }.collect { state ->
                mutableUiState.value = state
            }
        }
    }

    data class LineToDelete(val toDelete: Boolean, val lineItem: LineItem, val isSelectedLine: Boolean)

    /**
     * Suspends until the switch completes on the IO dispatcher, so a caller can act only after the
     * switch has finished.
     */
    suspend fun newLineSelected(line: ModemLine) {
        withContext(Dispatchers.IO) {
            modemManager.switchLine(line)
        }
    }
}
