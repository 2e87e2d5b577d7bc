/*
 * Creates a Wi-Fi detail list item's view from a Context and, when the item has an action,
 * attaches a click listener that passes that action and this index to onClick.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import android.content.Context
import android.view.View
import app.wifi.detail.ListItem
import it.ixdevex.centoottantasette.model.ui.Action

class ActionViewFactory(
    val item: ListItem,
    val onClick: (Action, Int) -> Unit,
    val index: Int,
) : (Any) -> Any {
    /**
     * A non-Context argument makes this cast throw.
     */
    override fun invoke(context: Any): Any = with(context as Context) {
        item.createView(this).also { view: View ->
            item.getAction()?.let { action ->
                view.setOnClickListener(
                    WifiActionClickListener(
                        onClick,
                        action,
                        index,
                    )
                )
            }
        }
    }
}
