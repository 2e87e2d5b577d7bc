/*
 * Builds a wizard card from a title, a body text and a logo, all given as resource ids. getAction
 * returns the card's Action.Wizard. Each createView call inflates a new view and sets all three
 * resources on it. A null wizardAction leaves the card without an action for a handler to run.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiWizardItem(
    @StringRes
    val titleRes: Int,
    @StringRes
    val textRes: Int,
    @DrawableRes
    val logoRes: Int,
    val wizardAction: Action.Wizard?
) : ListItem() {

    override fun getAction(): Action? {
        return wizardAction
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_wizard, null)
        listItem.findViewById<TextView>(R.id.wizard_card_title).setText(titleRes)
        listItem.findViewById<TextView>(R.id.wizard_card_text).setText(textRes)
        listItem.findViewById<ImageView>(R.id.wizard_logo).setImageResource(logoRes)
        return listItem
    }
}
