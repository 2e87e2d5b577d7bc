/*
 * Holds the shortcut list for the home shortcut modal and a callback that stores a new order in
 * the observable state, which the screen reads through stateFlow.
 */
package it.ixdevex.centoottantasette.ui.home.section.modal

import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.home.HomeSectionData.ShortcutSingleData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import preferences.AppPreferences
import shortcuts.ShortcutCatalog

class HomeShortcutModalViewModel(
    val prefs: AppPreferences,
) : BaseViewModel() {

    /**
     * The default callback does nothing, so reorders are ignored until init replaces the data.
     */
    data class ShortcutModalData(
        val listOfShortcutSingleData: List<ShortcutSingleData> = ShortcutCatalog.DEFAULT_SHORTCUTS,
        val reorderOperations: (List<ShortcutSingleData>) -> Unit = {},
    )

    val state = MutableStateFlow(ShortcutModalData())

    val stateFlow: StateFlow<ShortcutModalData> = state.asStateFlow()

    init {
        // A blank stored preference falls back to the catalog defaults; otherwise the string is
        // parsed by fromPreference.
        val shortcutList = prefs.shortcutList.let { shortcutsPref ->
            if (shortcutsPref.isBlank()) {
                ShortcutCatalog.DEFAULT_SHORTCUTS
            } else {
                ShortcutCatalog.fromPreference(shortcutsPref)
            }
        }

        state.value = ShortcutModalData(
            listOfShortcutSingleData = shortcutList,
            reorderOperations = { reorderedList ->
                state.update { prev -> prev.copy(listOfShortcutSingleData = reorderedList) }
            }
        )
    }
}
