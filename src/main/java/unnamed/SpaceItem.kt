/*
 * A checkup item with no action whose view is inflated from item_list_space with no parent, so
 * root layout params are not applied at inflation.
 */
package unnamed

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.checkup.CheckupItem

class SpaceItem : CheckupItem() {
    override val action: Action? get() = null

    override fun createView(context: Context): View {
        return View
            .inflate(context, R.layout.item_list_space, null)
    }
}
