/*
 * Recomputes the home shortcut list from the current modem, user and selected-line state, and
 * publishes it through a shared mutable reference.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.runtime.State
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import kotlin.jvm.internal.Ref

internal suspend fun refreshHomeShortcuts(
    filteredListOfShortcuts: Ref.ObjectRef<List<HomeFragmentViewModel.UiState.ShortcutEntry>>,
    listOfShortcutsData: List<HomeFragmentViewModel.UiState.ShortcutEntry>,
    modemRepository: ModemRepository,
    modemState: State<ModemState>,
    userEntry: State<User>,
    selectedLine: State<ModemLine?>,
) {
    // Each State's value is read once at call time, so the stored list reflects only that
    // snapshot; callers read the new list from filteredListOfShortcuts.element afterwards.
    filteredListOfShortcuts.element = buildShortcuts(
        listOfShortcutsData, modemState.value, userEntry.value, selectedLine.value, modemRepository
    )
}
