package it.ixdevex.centoottantasette.ui.home.model

import it.ixdevex.centoottantasette.model.ui.Action

/**
 * One home shortcut button: its title, background, description and icon resources and the action
 * that a tap runs. enabled and visible change while the list is shown (the adapter rebinds them).
 */
data class HomeShortcut(
    val title: Int,
    val background: Int,
    val description: Int,
    val icon: Int,
    val action: Action,
) {
    var enabled: Boolean = true
    var visible: Boolean = true
}
