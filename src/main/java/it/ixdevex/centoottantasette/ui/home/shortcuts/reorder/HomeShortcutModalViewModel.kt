package it.ixdevex.centoottantasette.ui.home.shortcuts.reorder

import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.preferences.UserPreferences

class HomeShortcutModalViewModel(val prefs: UserPreferences) : BaseViewModel() {
    data class ShortcutModalData(
            val listOfShortcutSingleData: List<HomeShortcuts.Shortcut> = HomeShortcuts.DEFAULT_LIST,
            val reorderOperations: (List<HomeShortcuts.Shortcut>) -> Unit = {}
    ) {
        /** The list under the name the modal reads it by. */
        val shortcuts: List<HomeShortcuts.Shortcut> get() = listOfShortcutSingleData

        /** Hands the list with the item at fromIndex moved to toIndex to reorderOperations. */
        fun onMove(fromIndex: Int, toIndex: Int) {
            reorderOperations(listOfShortcutSingleData.toMutableList().apply { add(toIndex, removeAt(fromIndex)) })
        }
    }

    /**
     * This must stay above init, which overwrites it, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    private val state = MutableStateFlow(ShortcutModalData())

    private fun reorderList(shortcuts: List<HomeShortcuts.Shortcut>) {
        state.update { currentState ->
            currentState.copy(listOfShortcutSingleData = shortcuts)
        }
    }

    init {
        // An empty stored list falls back to DEFAULT_LIST instead of parsing to nothing.
        val initialShortcuts =
                if (prefs.homeListShortcuts.value.isEmpty()) HomeShortcuts.DEFAULT_LIST
                else HomeShortcuts.fromStringList(prefs.homeListShortcuts.value)
        state.value = ShortcutModalData(
                listOfShortcutSingleData = initialShortcuts,
                reorderOperations = this::reorderList
        )
    }

    val uiState = state.asStateFlow()

    /** The same state under the name the modal's screen collects it by. */
    val modalState get() = uiState
}
