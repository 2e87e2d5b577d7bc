package it.ixdevex.centoottantasette.ui.home

import android.view.View
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action

/** One entry of the home list that HomeFragmentViewModel builds. */
sealed class HomeShortcut {
    /** A card view and the action that a tap on it runs. */
    class Item(val view: View, val action: Action) : HomeShortcut()

    /** The row of shortcut buttons. */
    class Shortcuts(val shortcuts: List<it.ixdevex.centoottantasette.ui.home.model.HomeShortcut>) : HomeShortcut()

    /** The cards shown while the user is not logged in. */
    class Login(val items: List<Item>) : HomeShortcut()

    /** The row of wizards. */
    class Wizards(val wizards: List<HomeWizards.Wizard>) : HomeShortcut()
}

object HomeWizards {
    /** A wizard entry: title, description and icon resources, and the wizard that it opens. */
    data class Wizard(val title: Int, val description: Int, val icon: Int, val state: WizardState)
}
