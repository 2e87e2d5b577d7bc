package it.ixdevex.centoottantasette.ui.lineselect

import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.model.ModemLine
import kotlinx.coroutines.launch

class LineItemActionLambda(
    private val target: Any?,
    private val actId: Int
) : Function1<Any?, Unit> {
    /**
     * actId picks the branch. With 0, target must be the view model and paramA a LineItem;
     * otherwise the casts throw.
     */
    override fun invoke(paramA: Any?) {
        when (actId) {
            0 -> {
                val viewModel = target as LineSelectActivityViewModel
                val lineItem = paramA as LineItem
                val line: ModemLine = lineItem.line
                // Selecting the current favorite again clears it
                val cli = if (viewModel.favoriteLineCli.value == line.cli)
                    ""
                else
                    line.cli
                // The empty string is stored to mean no favorite; the flow rebuilds the list. The
                // chosen line also becomes the active one.
                viewModel.prefs.updateFavoriteLine(cli)
                viewModel.favoriteLineCli.value = cli
                viewModel.viewModelScope.launch {
                    viewModel.newLineSelected(line)
                }
            }
            else -> {
                // Any actId other than 0 lands here, so target must then be an m_2.
                val focusOwner = target as androidx.compose.ui.focus.FocusManager
                focusOwner.clearFocus(false)
            }
        }
    }

}
