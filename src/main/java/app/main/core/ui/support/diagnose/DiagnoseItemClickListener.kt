package app.main.core.ui.support.diagnose

import android.view.View
import app.base.core.ui.screens.assistance.items.DiagnoseItem
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.ActionListener

/**
 * The click of a diagnosis row that carries an action: the row's [action] goes to [listener] (the
 * diagnosis screen), which handles it.
 */
class DiagnoseItemClickListener(
    private val action: Action,
    private val view: View,
    private val item: DiagnoseItem,
    private val listener: ActionListener<Action>
) : View.OnClickListener {

    override fun onClick(clicked: View?) {
        listener.onAction(action)
    }
}
